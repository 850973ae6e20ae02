/*
 * An establishment as the web service lists it: name, logo address, opening text and delivery
 * time, plus flags for online, delivery and table orders. The home screen shows its name.
 */
package br.com.sylalix.model;

public class Estabelecimento {
	private String nome;
	private String urlLogo;
	private String abreAs;
	private String tempoEntregaTexto;
	private boolean online;
	private boolean possuiEntrega;
	private boolean possuiPedidoMesa;

	public String getNome() {
		return nome;
	}

	public String getUrlLogo() {
		return urlLogo;
	}

	public String getAbreAs() {
		return abreAs;
	}

	public String getTempoEntregaTexto() {
		return tempoEntregaTexto;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isPossuiEntrega() {
		return possuiEntrega;
	}

	public boolean isPossuiPedidoMesa() {
		return possuiPedidoMesa;
	}
}
