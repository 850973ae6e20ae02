/*
 * A menu product as the web service sends it: name, description, two prices, image address and the
 * option groups it offers.
 */
package br.com.lannovik.model;

import java.util.List;

public class Produto {
	private String nome;
	private String descricao;
	private Double valor;
	private Double valorDe;
	private String urlImagem;
	private List<GrupoOpcoes> opcoes;
	// Preenchida no aparelho; sem getter, fica fora do JSON.
	private CategoriaProduto categoria;

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public Double getValor() {
		return valor;
	}

	public Double getValorDe() {
		return valorDe;
	}

	public String getUrlImagem() {
		return urlImagem;
	}

	public List<GrupoOpcoes> getOpcoes() {
		return opcoes;
	}

	/**
	 * Named outside the get/set pattern so that the link back to the category is not treated as a
	 * getter, which keeps it out of the JSON.
	 */
	public void definirCategoria(CategoriaProduto categoria) {
		this.categoria = categoria;
	}

	public CategoriaProduto obterCategoria() {
		return categoria;
	}
}
