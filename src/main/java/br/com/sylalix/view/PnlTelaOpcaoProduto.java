/*
 * Lists a product's name, then each option group with one button per option under it. A tap builds
 * a one-unit ItemPedido for that product and option, loads it into PnlTelaConfirmarPedido and
 * shows that screen. One instance serves the current activity, and atualizarDados refills it each
 * time.
 */
package br.com.sylalix.view;

import android.view.View;

import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.LayoutUtils;

import java.text.DecimalFormat;
import java.util.Collections;

/**
 * A product's option groups and options; a tap on an option orders one unit with it.
 */
public class PnlTelaOpcaoProduto extends PnlTelaLista {
	private static PnlTelaOpcaoProduto instance;

	public static PnlTelaOpcaoProduto getInstance() {
		// A panel left over from an earlier activity is replaced by a new one.
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlTelaOpcaoProduto();
		}
		return instance;
	}

	public void atualizarDados(final Produto produto) {
		// Cleared first so that a second product's lines do not stack under the first product's.
		lista.removeAllViews();
		lista.addView(criarTexto(produto.getNome(), 18, null));
		for (GrupoOpcoes grupoOpcoes : produto.getOpcoes()) {
			lista.addView(criarTexto(grupoOpcoes.getNome(), 16, null));
			for (final OpcaoProduto opcaoProduto : grupoOpcoes.getOpcoes()) {
				// An option without valor shows no price. DecimalFormat uses the default locale,
				// so under pt-BR 45.0 shows as "Grande  R$ 45,00".
				String preco = opcaoProduto.getValor() != null ? "  R$ " + new DecimalFormat("0.00").format(opcaoProduto.getValor()) : "";
				lista.addView(criarTexto(opcaoProduto.getNome() + preco, 14, new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ItemPedido itemPedido = new ItemPedido();
						itemPedido.setProduto(produto);
						itemPedido.setQuantidade(1);
						// The product's price, or the option's when the product has none.
						boolean semPreco = produto.getValor() == null || produto.getValor().doubleValue() == 0;
						// For example, Calabresa has no valor, so its Grande option sets 45.0. The
						// Suco at 9.0 keeps 9.0 even with Leite at 2.0.
						itemPedido.setValorProdutoHistorico(semPreco ? opcaoProduto.getValor() : produto.getValor());
						itemPedido.setItensOpcaoProduto(Collections.singletonList(opcaoProduto));
						PnlTelaConfirmarPedido.getInstance().atualizarDados(itemPedido);
						LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
					}
				}));
			}
		}
	}
}
