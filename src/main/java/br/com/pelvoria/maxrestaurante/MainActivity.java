/*
 * Launcher screen that loads the app's branding from the web service, then hands off to the start
 * screen. onCreate goes full screen, registers itself and a white root layout in the
 * ApplicationContext singleton, sets up the Facebook SDK and sets the web service base URL. It
 * also saves the app name, package and notification flag to the 'dados' preferences before
 * starting the request. On success, the response's colors, image URLs and flags are copied into
 * ApplicationContext, and inicializar picks the next activity and finishes this one. On failure, a
 * message is shown whose button ends the process.
 */
package br.com.pelvoria.maxrestaurante;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.view.PnlTelaInicial;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

public final class MainActivity extends FragmentActivity {
	Context context;

	/**
	 * Passed to ApplicationContext on success; the notification service builds the MainActivity
	 * class name from it.
	 */
	private String pacote = "br.com.pelvoria.maxrestaurante";
	private String appNome = "max_restaurante";
	private boolean notificacaoFirebase = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Must come before setContentView, since Android rejects window features once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 335578112);

		ApplicationContext.getInstance().setActivityPrincipal(this);

		ApplicationContext.getInstance().setPlataforma("Cliente Fiel");
		// Gives a name that is available before the response arrives; the success callback
		// replaces it with the server's value.
		ApplicationContext.getInstance().setAppNome(appNome);

		RelativeLayout contentView = new RelativeLayout(context);
		contentView.setBackgroundColor(Color.WHITE);

		CallbackManager callbackManager = CallbackManager.Factory.create();
		ApplicationContext.getInstance().setCallbackManager(callbackManager);
		FacebookSdk.sdkInitialize(this);

		this.setContentView(contentView);

		ApplicationContext.getInstance().setContainerPrincipal(contentView);

		// Must run before carregarParametrizacaoAppProprio, whose request URL is built from
		// Sistema.urlBaseWs.
		Sistema.setUrlBaseWs(getResources().getString(R.string.urlws));

		 // commit writes synchronously, so the values are stored before the request starts.
		 SharedPreferences pref = getSharedPreferences("dados", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = pref.edit();
		 editor.putString("appNome", appNome);
		 editor.putString("pacote", pacote);
		 editor.putBoolean("notificacaoFirebase", notificacaoFirebase);
		 editor.commit();

		carregarParametrizacaoAppProprio();

	}

	/**
	 * Run from the success callback, after ApplicationContext is filled. An 'urlAndroid' extra
	 * opens that address with a view intent; otherwise ActivityInicial starts. finish removes this
	 * screen from the back stack.
	 */
	public void inicializar() {
		Bundle intent_extras = getIntent().getExtras();
		if (intent_extras != null && intent_extras.containsKey("notificationId")) {
		}

		try {
			if (intent_extras != null && intent_extras.containsKey("urlAndroid")) {
				String urlAndroid = intent_extras.getString("urlAndroid");
				System.out.println("######### url " + urlAndroid);
				if (urlAndroid != null && !urlAndroid.equals("")) {
					Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAndroid));
					// A negative request code means no result is delivered, so this behaves like
					// startActivity.
					startActivityForResult(notifyIntent, -1);
				}
			} else {
				startActivity(new Intent(this, ActivityInicial.class));
			}
		} catch (Exception e) {
			// Any failure, such as no app being able to handle the address, falls back to
			// ActivityInicial.
			startActivity(new Intent(this, ActivityInicial.class));
		}

		finish();
	}

	public void carregarParametrizacaoAppProprio() {
		AplicativoDados aplicativoDados = new AplicativoDados();
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(AplicativoDados.class,
				Sistema.urlBaseWs + "sylalix/AplicativoDados", aplicativoDados,
				"Ocorreu algum erro inesperado. Verifique sua conexão com a internet e tente novamente", false);
		// Both callbacks are registered before execute, so they are in place when the task
		// completes.
		httpRequestTask.onPostExecute(new Runnable() {

			@Override
			public void run() {
				// Every color passes through LayoutUtils.parseColor. MyAdapterCardapio later reads
				// getTextPesquisaColor, getCorTextoDestaque, getCorTitulosLabelPadrao and
				// getCorSubtitulos from here, so its rows depend on this callback having run.
				AplicativoDados aplicativoDados = (AplicativoDados) httpRequestTask.getRetorno();

				ApplicationContext.getInstance().setAppNome(aplicativoDados.getAppNome());

				ApplicationContext.getInstance().setTextPesquisaColor(LayoutUtils.parseColor(aplicativoDados.getTextPesquisaColor()));
				ApplicationContext.getInstance().setCorTextoDestaque(LayoutUtils.parseColor(aplicativoDados.getCorTextoDestaque()));
				ApplicationContext.getInstance().setCorBackgroundPrimeiroAcesso(
						LayoutUtils.parseColor(aplicativoDados.getCorBackgroundPrimeiroAcesso()));
				ApplicationContext.getInstance().setCorBackground(LayoutUtils.parseColor(aplicativoDados.getCorBackground()));
				ApplicationContext.getInstance().setCorBackgroundSplash(LayoutUtils.parseColor(aplicativoDados.getCorBackgroundSplash()));

				ParametrosLayout.setAppCustomizado(true);

				ApplicationContext.getInstance().setCorTitulosLabelPadrao(
						LayoutUtils.parseColor(aplicativoDados.getCorTitulosLabelPadrao()));
				ApplicationContext.getInstance().setCorTextoPremio(LayoutUtils.parseColor(aplicativoDados.getCorTextoPremio()));

				ApplicationContext.getInstance().setCorPadrao(LayoutUtils.parseColor(aplicativoDados.getCorPadrao()));
				ApplicationContext.getInstance().setCorCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorCabecalho()));

				ApplicationContext.getInstance().setCorRodape(LayoutUtils.parseColor(aplicativoDados.getCorRodape()));
				ApplicationContext.getInstance().setCorBotoesRodape(LayoutUtils.parseColor(aplicativoDados.getCorBotoesRodape()));
				ApplicationContext.getInstance().setCorBotoesCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorBotoesCabecalho()));
				ApplicationContext.getInstance().setUrlImagemCabecalho(aplicativoDados.getUrlImagemCabecalho());
				ApplicationContext.getInstance().setCorPadraoSecundaria(LayoutUtils.parseColor(aplicativoDados.getCorPadraoSecundaria()));

				ApplicationContext.getInstance().setAplicativoDados(aplicativoDados);
				ApplicationContext.getInstance().setUrlSelo(aplicativoDados.getUrlSelo());
				ApplicationContext.getInstance().setUrlBotaoCarimbar(aplicativoDados.getUrlBotaoCarimbar());
				ApplicationContext.getInstance().setUrlImgAindaNaoTemSelo(aplicativoDados.getUrlImgAindaNaoTemSelo());
				ApplicationContext.getInstance().setCorSubtitulos(LayoutUtils.parseColor(aplicativoDados.getCorSubtitulos()));
				ApplicationContext.getInstance().setApenasDelivery(aplicativoDados.isApenasDelivery());
				ApplicationContext.getInstance().setPackg(pacote);
				ApplicationContext.getInstance().setUrlSplash(aplicativoDados.getUrlSplash());
				ApplicationContext.getInstance().setExibirLogoNaSplash(aplicativoDados.isExibirLogoNaSplash());
				ApplicationContext.getInstance().setNotificacaoFirebase(notificacaoFirebase);

				// Starts the next screen only after every value above is stored.
				inicializar();
			}
		});
		httpRequestTask.onError(new Runnable() {

			@Override
			public void run() {
				PnlMensagem.getInstance().showMessage(
						"Não foi possível se conectar ao servidor. Por favor, verifique sua conexão ou tente novamente em alguns minutos.",
						PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Closes the panel and ends the process; no retry is offered.
								PnlMensagem.getInstance().close();
								System.exit(0);
							}
						});

			}
		});
		httpRequestTask.execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Desabilita o botão voltar do celular
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!PnlAguarde.getInstance().isAguardando()) {
				try {
					LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
				} catch (Exception e) {
					System.exit(0);
				}
			}
			return true;
		}

		return true;
	};
}
