/*
 * One line of an order: the product, how many, a price held apart from the product's own valor,
 * and the options chosen, all through plain getters and setters.
 */
package br.com.lannovik.model;

import java.util.List;

public class ItemPedido {
	private Produto produto;
	private Integer quantidade;
	private Double valorProdutoHistorico;
	/**
	 * May be null; PnlTelaConfirmarPedido checks for that before it lists the options.
	 */
	private List<OpcaoProduto> itensOpcaoProduto;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public Double getValorProdutoHistorico() {
		return valorProdutoHistorico;
	}

	public void setValorProdutoHistorico(Double valorProdutoHistorico) {
		this.valorProdutoHistorico = valorProdutoHistorico;
	}

	public List<OpcaoProduto> getItensOpcaoProduto() {
		return itensOpcaoProduto;
	}

	public void setItensOpcaoProduto(List<OpcaoProduto> itensOpcaoProduto) {
		this.itensOpcaoProduto = itensOpcaoProduto;
	}
}
