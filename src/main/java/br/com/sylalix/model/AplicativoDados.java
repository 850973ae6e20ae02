/*
 * Values leave this object only through getters. Each colour string shares its name with an int
 * field in ApplicationContext, which holds the form that views take. LayoutUtils.parseColor turns
 * such a string into that int, giving -2 when the string is empty or unreadable. Image fields are
 * plain URL strings, and the two flags are primitives.
 */
package br.com.sylalix.model;

/**
 * The app's settings from the web service: colours as "#RRGGBB" strings, image URLs and flags.
 */
public class AplicativoDados {
	/**
	 * HttpRequestTask sends the appNome saved in the "dados" preferences as its header, not this
	 * field.
	 */
	private String appNome;
	private String textPesquisaColor;
	private String corTextoDestaque;
	private String corBackgroundPrimeiroAcesso;
	private String corBackground;
	private String corBackgroundSplash;
	private String corTitulosLabelPadrao;
	private String corTextoPremio;
	private String corPadrao;
	private String corCabecalho;
	private String corRodape;
	private String corBotoesRodape;
	private String corBotoesCabecalho;
	private String urlImagemCabecalho;
	private String corPadraoSecundaria;
	private String urlSelo;
	private String urlBotaoCarimbar;
	private String urlImgAindaNaoTemSelo;
	private String corSubtitulos;
	private String urlSplash;
	/**
	 * A primitive, so it is false unless a value is set.
	 */
	private boolean apenasDelivery;
	private boolean exibirLogoNaSplash;

	public String getAppNome() {
		return appNome;
	}

	public String getTextPesquisaColor() {
		return textPesquisaColor;
	}

	public String getCorTextoDestaque() {
		return corTextoDestaque;
	}

	public String getCorBackgroundPrimeiroAcesso() {
		return corBackgroundPrimeiroAcesso;
	}

	public String getCorBackground() {
		return corBackground;
	}

	public String getCorBackgroundSplash() {
		return corBackgroundSplash;
	}

	public String getCorTitulosLabelPadrao() {
		return corTitulosLabelPadrao;
	}

	public String getCorTextoPremio() {
		return corTextoPremio;
	}

	public String getCorPadrao() {
		return corPadrao;
	}

	public String getCorCabecalho() {
		return corCabecalho;
	}

	public String getCorRodape() {
		return corRodape;
	}

	public String getCorBotoesRodape() {
		return corBotoesRodape;
	}

	public String getCorBotoesCabecalho() {
		return corBotoesCabecalho;
	}

	public String getUrlImagemCabecalho() {
		return urlImagemCabecalho;
	}

	public String getCorPadraoSecundaria() {
		return corPadraoSecundaria;
	}

	public String getUrlSelo() {
		return urlSelo;
	}

	public String getUrlBotaoCarimbar() {
		return urlBotaoCarimbar;
	}

	public String getUrlImgAindaNaoTemSelo() {
		return urlImgAindaNaoTemSelo;
	}

	public String getCorSubtitulos() {
		return corSubtitulos;
	}

	public String getUrlSplash() {
		return urlSplash;
	}

	public boolean isApenasDelivery() {
		return apenasDelivery;
	}

	public boolean isExibirLogoNaSplash() {
		return exibirLogoNaSplash;
	}
}
