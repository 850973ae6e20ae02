/*
 * One shared instance holds the state that the screens need but do not pass to one another: the
 * activity and its views, registered in ActivityInicial.onCreate, the signed-in client, and the
 * colours, image addresses and flags from the web service's settings. The activity must be set
 * before any panel is built or any request is sent, because both read it from here. Colours are
 * kept as packed int colours that views take directly, while AplicativoDados holds the same values
 * as strings.
 */
package br.com.lannovik.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RelativeLayout;

import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.model.Cliente;

import com.facebook.CallbackManager;

/**
 * App-wide state: the activity on screen, its container and search field, the signed-in client and
 * the settings loaded from the web service. The sign-in sets clienteLogado.
 */
public class ApplicationContext {
	/**
	 * Created lazily by getInstance and static, so it outlives any single activity for as long as
	 * the process runs.
	 */
	private static ApplicationContext instance;


	/**
	 * Set first in ActivityInicial.onCreate; panels compare their own context with it to tell
	 * whether they belong to the activity on screen, and requests read preferences through it.
	 */
	private Activity activityPrincipal;
	private String appNome;
	/**
	 * The area below the search field, where LayoutUtils.showScreen swaps screens and
	 * exibirSobreTela lays panels over them.
	 */
	private RelativeLayout containerPrincipal;
	/**
	 * While the menu is in the container, typing in this field makes the menu redraw.
	 */
	private EditText txtPesquisa;
	/**
	 * Each colour field holds a packed ARGB int; those that AplicativoDados also names are the int
	 * form of its "#RRGGBB" strings.
	 */
	private int textPesquisaColor;
	private int corTextoDestaque;
	private int corTitulosLabelPadrao;
	private int corSubtitulos;
	/**
	 * The tint that FontFitTextView multiplies over backgrounds; until it is set it is 0, which is
	 * fully transparent.
	 */
	private int corPadrao;
	private String packg;
	/**
	 * Null until the sign-in sets it.
	 */
	private Cliente clienteLogado;
	private String plataforma;
	private CallbackManager callbackManager;
	private int corBackgroundPrimeiroAcesso;
	private int corBackground;
	private int corBackgroundSplash;
	private int corTextoPremio;
	private int corCabecalho;
	private int corRodape;
	private int corBotoesRodape;
	private int corBotoesCabecalho;
	private String urlImagemCabecalho;
	private int corPadraoSecundaria;
	/**
	 * The settings object kept whole, alongside separate setters for the same values.
	 */
	private AplicativoDados aplicativoDados;
	private String urlSelo;
	private String urlBotaoCarimbar;
	private String urlImgAindaNaoTemSelo;
	private boolean apenasDelivery;
	private String urlSplash;
	private boolean exibirLogoNaSplash;
	private boolean notificacaoFirebase;
	// Not among the web service's settings: plain defaults.
	private int corFundoCardapio = Color.WHITE;
	private int corPreco = Color.rgb(48, 146, 57);

	/**
	 * Creates the instance on the first call, so every caller shares it and a value set anywhere
	 * is seen everywhere.
	 */
	public static ApplicationContext getInstance() {
		if (instance == null) {
			instance = new ApplicationContext();
		}
		return instance;
	}

	public Activity getActivityPrincipal() {
		return activityPrincipal;
	}

	public String getAppNome() {
		return appNome;
	}

	public RelativeLayout getContainerPrincipal() {
		return containerPrincipal;
	}

	public EditText getTxtPesquisa() {
		return txtPesquisa;
	}

	public int getTextPesquisaColor() {
		return textPesquisaColor;
	}

	public int getCorTextoDestaque() {
		return corTextoDestaque;
	}

	public int getCorTitulosLabelPadrao() {
		return corTitulosLabelPadrao;
	}

	public int getCorSubtitulos() {
		return corSubtitulos;
	}

	public int getCorPadrao() {
		return corPadrao;
	}

	public String getPackg() {
		return packg;
	}

	public Cliente getClienteLogado() {
		return clienteLogado;
	}

	public int getCorFundoCardapio() {
		return corFundoCardapio;
	}

	public int getCorPreco() {
		return corPreco;
	}

	/**
	 * Must run before any PnlAbstractTela is built or any HttpRequestTask runs, because both read
	 * the activity from here.
	 */
	public void setActivityPrincipal(Activity activityPrincipal) {
		this.activityPrincipal = activityPrincipal;
	}

	public void setAppNome(String appNome) {
		this.appNome = appNome;
	}

	/**
	 * Must be set before LayoutUtils.showScreen or a panel's exibirSobreTela, because both add
	 * views to this container.
	 */
	public void setContainerPrincipal(RelativeLayout containerPrincipal) {
		this.containerPrincipal = containerPrincipal;
	}

	public void setTxtPesquisa(EditText txtPesquisa) {
		this.txtPesquisa = txtPesquisa;
	}

	public void setTextPesquisaColor(int textPesquisaColor) {
		this.textPesquisaColor = textPesquisaColor;
	}

	public void setCorTextoDestaque(int corTextoDestaque) {
		this.corTextoDestaque = corTextoDestaque;
	}

	public void setCorTitulosLabelPadrao(int corTitulosLabelPadrao) {
		this.corTitulosLabelPadrao = corTitulosLabelPadrao;
	}

	public void setCorSubtitulos(int corSubtitulos) {
		this.corSubtitulos = corSubtitulos;
	}

	public void setCorPadrao(int corPadrao) {
		this.corPadrao = corPadrao;
	}

	public void setPackg(String packg) {
		this.packg = packg;
	}

	public void setClienteLogado(Cliente clienteLogado) {
		this.clienteLogado = clienteLogado;
	}

	public void setPlataforma(String plataforma) {
		this.plataforma = plataforma;
	}

	public void setCallbackManager(CallbackManager callbackManager) {
		this.callbackManager = callbackManager;
	}

	public void setCorBackgroundPrimeiroAcesso(int corBackgroundPrimeiroAcesso) {
		this.corBackgroundPrimeiroAcesso = corBackgroundPrimeiroAcesso;
	}

	public void setCorBackground(int corBackground) {
		this.corBackground = corBackground;
	}

	public void setCorBackgroundSplash(int corBackgroundSplash) {
		this.corBackgroundSplash = corBackgroundSplash;
	}

	public void setCorTextoPremio(int corTextoPremio) {
		this.corTextoPremio = corTextoPremio;
	}

	public void setCorCabecalho(int corCabecalho) {
		this.corCabecalho = corCabecalho;
	}

	public void setCorRodape(int corRodape) {
		this.corRodape = corRodape;
	}

	public void setCorBotoesRodape(int corBotoesRodape) {
		this.corBotoesRodape = corBotoesRodape;
	}

	public void setCorBotoesCabecalho(int corBotoesCabecalho) {
		this.corBotoesCabecalho = corBotoesCabecalho;
	}

	public void setUrlImagemCabecalho(String urlImagemCabecalho) {
		this.urlImagemCabecalho = urlImagemCabecalho;
	}

	public void setCorPadraoSecundaria(int corPadraoSecundaria) {
		this.corPadraoSecundaria = corPadraoSecundaria;
	}

	public void setAplicativoDados(AplicativoDados aplicativoDados) {
		this.aplicativoDados = aplicativoDados;
	}

	public void setUrlSelo(String urlSelo) {
		this.urlSelo = urlSelo;
	}

	public void setUrlBotaoCarimbar(String urlBotaoCarimbar) {
		this.urlBotaoCarimbar = urlBotaoCarimbar;
	}

	public void setUrlImgAindaNaoTemSelo(String urlImgAindaNaoTemSelo) {
		this.urlImgAindaNaoTemSelo = urlImgAindaNaoTemSelo;
	}

	public void setApenasDelivery(boolean apenasDelivery) {
		this.apenasDelivery = apenasDelivery;
	}

	public void setUrlSplash(String urlSplash) {
		this.urlSplash = urlSplash;
	}

	public void setExibirLogoNaSplash(boolean exibirLogoNaSplash) {
		this.exibirLogoNaSplash = exibirLogoNaSplash;
	}

	public void setNotificacaoFirebase(boolean notificacaoFirebase) {
		this.notificacaoFirebase = notificacaoFirebase;
	}
}
