/*
 * One choice within an option group: its name, an adicional value and a price.
 */
package br.com.lannovik.model;

public class OpcaoProduto {
	private String nome;
	private Integer adicional;
	private Double valor;

	public String getNome() {
		return nome;
	}

	public Integer getAdicional() {
		return adicional;
	}

	public Double getValor() {
		return valor;
	}
}
