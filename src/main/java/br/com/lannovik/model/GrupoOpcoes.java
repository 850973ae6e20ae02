/*
 * A named set of options offered with a product, read through getters only.
 */
package br.com.lannovik.model;

import java.util.List;

public class GrupoOpcoes {
	private String nome;
	private List<OpcaoProduto> opcoes;

	public String getNome() {
		return nome;
	}

	public List<OpcaoProduto> getOpcoes() {
		return opcoes;
	}
}
