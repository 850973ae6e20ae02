/*
 * A named menu category and its products, read through getters only.
 */
package br.com.lannovik.model;

import java.util.List;

public class CategoriaProduto {
	private String nome;
	private List<Produto> produtos;

	public String getNome() {
		return nome;
	}

	public List<Produto> getProdutos() {
		return produtos;
	}
}
