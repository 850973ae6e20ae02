/*
 * Lists one pending item's name, quantity, options and value, followed by the Confirmar and
 * Cancelar rows. The one instance is reused, and atualizarDados refills it for each item.
 */
package br.com.sylalix.view;

import android.view.View;

import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.utils.LayoutUtils;

import java.text.DecimalFormat;

/**
 * An item about to enter the delivery order: Confirmar adds it and goes back to the menu.
 */
public class PnlTelaConfirmarPedido extends PnlTelaLista {
	private static PnlTelaConfirmarPedido instance;

	public static PnlTelaConfirmarPedido getInstance() {
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlTelaConfirmarPedido();
		}
		return instance;
	}

	public void atualizarDados(final ItemPedido itemPedido) {
		// Cleared first, because the same instance shows one item after another.
		lista.removeAllViews();
		lista.addView(criarTexto(itemPedido.getProduto().getNome(), 18, null));
		lista.addView(criarTexto("Quantidade: " + itemPedido.getQuantidade(), 14, null));
		if (itemPedido.getItensOpcaoProduto() != null) {
			for (OpcaoProduto opcaoProduto : itemPedido.getItensOpcaoProduto()) {
				lista.addView(criarTexto(opcaoProduto.getNome(), 14, null));
			}
		}
		// DecimalFormat uses the default locale's symbols, so 12.5 shows as 12,50 under a
		// Brazilian locale and as 12.50 under an English one.
		lista.addView(criarTexto("Valor: R$ " + new DecimalFormat("0.00").format(PnlTelaRealizarPedidoDelivery.valorItem(itemPedido)), 16, null));
		lista.addView(criarTexto("Confirmar", 18, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The item object itself is added to the order list, not a copy.
				PnlTelaRealizarPedidoDelivery.getInstance().itens.add(itemPedido);
				// Redrawn so that its cart button shows.
				PnlCardapio.getInstance().atualizar(PnlCardapio.getInstance().cardapio, false);
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			}
		}));
		lista.addView(criarTexto("Cancelar", 18, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns without touching the order.
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			}
		}));
	}
}
