/*
 * The signed-in customer; only a discount coupon code is read from it.
 */
package br.com.sylalix.model;

public class Cliente {
	private String codigoCupomDesconto;

	public String getCodigoCupomDesconto() {
		return codigoCupomDesconto;
	}
}
