/*
 * A menu as a list of product categories; the list starts empty rather than null, so it can be
 * iterated before any categories are set.
 */
package br.com.lannovik.model;

import java.util.ArrayList;
import java.util.List;

public class Cardapio {
	private List<CategoriaProduto> categorias = new ArrayList<CategoriaProduto>();

	public List<CategoriaProduto> getCategorias() {
		return categorias;
	}

	public void setCategorias(List<CategoriaProduto> categorias) {
		this.categorias = categorias;
	}
}
