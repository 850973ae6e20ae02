/*
 * Lists the items in itens, one line each with quantity, product name and value, then a line with
 * the total. The lines are rebuilt every time the panel is attached to a window, so items added
 * since the last showing appear.
 */
package br.com.sylalix.view;

import br.com.lannovik.model.ItemPedido;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The delivery order: each item and the total, drawn each time the screen is shown.
 */
public class PnlTelaRealizarPedidoDelivery extends PnlTelaLista {
	private static PnlTelaRealizarPedidoDelivery instance;
	public List<ItemPedido> itens = new ArrayList<ItemPedido>();

	public static PnlTelaRealizarPedidoDelivery getInstance() {
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlTelaRealizarPedidoDelivery();
		}
		return instance;
	}

	/**
	 * An item with no historical price counts as zero. An item at 20.0 with quantity 2 gives 40.0.
	 */
	static double valorItem(ItemPedido itemPedido) {
		Double valor = itemPedido.getValorProdutoHistorico();
		return valor == null ? 0 : valor * itemPedido.getQuantidade();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cleared so that each attach redraws the list instead of appending to it.
		lista.removeAllViews();
		double total = 0;
		for (ItemPedido itemPedido : itens) {
			double valor = valorItem(itemPedido);
			total += valor;
			lista.addView(criarTexto(itemPedido.getQuantidade() + "x " + itemPedido.getProduto().getNome() + "  R$ "
					+ new DecimalFormat("0.00").format(valor), 14, null));
		}
		lista.addView(criarTexto("Total: R$ " + new DecimalFormat("0.00").format(total), 18, null));
	}
}
