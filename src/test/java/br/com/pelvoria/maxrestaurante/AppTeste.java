/*
 * Base class for Robolectric tests that drive the app against an HttpServer on localhost:8089
 * inside the test JVM. Before each test, the three fixed JSON answers go into respostas; a test
 * may replace or remove them before it starts the app. The server records what each call received
 * in recebidos. The helpers run the main looper until a condition holds, start the app through
 * MainActivity, and find, read and tap the visible TextViews of a view tree.
 */
package br.com.pelvoria.maxrestaurante;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lannovik.utils.PnlAguarde;
import br.com.sylalix.ActivityInicial;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the app under Robolectric against a service in this JVM, on the port of R.string.urlws: each
 * call answers the JSON that the test put under its name in respostas, else 404.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w360dp-h640dp-xhdpi")
public abstract class AppTeste {
	/**
	 * Holds the app name and colours that MainActivity reads at start-up. Tests swap
	 * max_restaurante for other names to reach other menu behaviours.
	 */
	protected static final String APLICATIVO = """
			{"appNome":"max_restaurante","textPesquisaColor":"#E65100","corTextoDestaque":"#BF360C","corTitulosLabelPadrao":"#212121",
			"corSubtitulos":"#616161","corPadrao":"#FFB300"}""";
	/**
	 * Centro is online and delivers; Praia is offline and takes only table orders.
	 */
	protected static final String ESTABELECIMENTOS = """
			[{"nome":"Centro","abreAs":"11h às 23h","tempoEntregaTexto":"40 min","online":true,"possuiEntrega":true},
			{"nome":"Praia","online":false,"possuiPedidoMesa":true}]""";
	/**
	 * X-Burguer's image URL points back at this server. Calabresa has no valor of its own, so its
	 * price comes from its options.
	 */
	protected static final String CARDAPIO = """
			[{"nome":"Lanches","produtos":[
			{"nome":"X-Burguer","descricao":"Molho da casa","valor":18.5,"valorDe":22.0,"urlImagem":"http://localhost:8089/imagens/logo.png"},
			{"nome":"X-Salada","valor":20.0}]},
			{"nome":"Pizzas","produtos":[
			{"nome":"Calabresa","opcoes":[{"nome":"Tamanho","opcoes":[{"nome":"Média","adicional":1,"valor":35.0},
			{"nome":"Grande","adicional":3,"valor":45.0}]},{"nome":"Borda","opcoes":[{"nome":"Catupiry","adicional":1,"valor":8.0}]}]},
			{"nome":"Suco","valor":9.0,"opcoes":[{"nome":"Extras","opcoes":[{"nome":"Leite","adicional":1,"valor":2.0},
			{"nome":"Gelo","adicional":0,"valor":0.0}]}]}]}]""";

	/**
	 * Keyed by the last path segment of the call, and a missing key makes the server answer 404.
	 * Both maps are concurrent because the server's handler threads write them while the test
	 * thread reads them.
	 */
	protected final Map<String, String> respostas = new ConcurrentHashMap<String, String>();
	protected final Map<String, String> recebidos = new ConcurrentHashMap<String, String>();
	protected HttpServer servidor;

	@Before
	public void iniciarServico() throws IOException {
		respostas.put("AplicativoDados", APLICATIVO);
		respostas.put("ObterEstabelecimentos", ESTABELECIMENTOS);
		respostas.put("ObterCardapio", CARDAPIO);
		servidor = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		servidor.createContext("/", troca -> {
			// The greedy pattern drops everything up to the last slash, so a path ending in
			// /ObterCardapio gives ObterCardapio.
			String chamada = troca.getRequestURI().getPath().replaceAll(".*/", "");
			recebidos.put(chamada, new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// String.valueOf turns a missing header into the text "null", because a
			// ConcurrentHashMap refuses null values. The entry holds only the latest call's
			// header.
			recebidos.put("appNome", String.valueOf(troca.getRequestHeaders().getFirst("appNome")));
			// Any .png path is served the app's own logo file, read relative to the working
			// directory.
			byte[] resposta = chamada.endsWith(".png") ? Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"))
					: respostas.containsKey(chamada) ? respostas.get(chamada).getBytes(StandardCharsets.UTF_8) : null;
			troca.getResponseHeaders().set("Content-Type", chamada.endsWith(".png") ? "image/png" : "application/json;charset=UTF-8");
			// A length of -1 sends no body, which is what the 404 case needs.
			troca.sendResponseHeaders(resposta == null ? 404 : 200, resposta == null ? -1 : resposta.length);
			if (resposta != null) {
				troca.getResponseBody().write(resposta);
			}
			troca.close();
		});
		servidor.start();
	}

	@After
	public void pararServico() {
		// A test that stops the server itself sets it to null, so it is not stopped twice.
		if (servidor != null) {
			servidor.stop(0);
		}
	}

	/** Runs the main looper until the condition holds, while the requests run on their threads. */
	protected static void esperar(BooleanSupplier condicao) {
		// The wait lasts ten seconds in all, then the test fails.
		long limite = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < limite) {
			// Runs whatever the request threads have posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean()) {
				return;
			}
			try {
				// Gives the request threads time to progress between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("A condição não se cumpriu a tempo");
	}

	protected static void esperarRequisicoes() {
		esperar(() -> !PnlAguarde.getInstance().isAguardando());
	}

	/** Starts the app as Android does: MainActivity, then the ActivityInicial it opens, with the home loaded. */
	protected ActivityInicial iniciar() {
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity finishes once it has started ActivityInicial, so isFinishing marks the end
		// of its start-up.
		esperar(mainActivity::isFinishing);
		// Built from the very intent MainActivity started, extras included.
		ActivityInicial activity = Robolectric.buildActivity(ActivityInicial.class, shadowOf(mainActivity).getNextStartedActivity())
				.setup().get();
		esperarRequisicoes();
		return activity;
	}

	/** The texts of the TextViews under raiz that show, in order. */
	protected static List<String> textos(View raiz) {
		List<String> textos = new ArrayList<String>();
		for (TextView textView : textViews(raiz)) {
			if (textView.isShown()) {
				textos.add(textView.getText().toString());
			}
		}
		return textos;
	}

	protected static List<TextView> textViews(View raiz) {
		List<TextView> textViews = new ArrayList<TextView>();
		// Walks depth-first with children in index order. Hidden views are kept here, and the
		// callers filter them out.
		if (raiz instanceof TextView) {
			textViews.add((TextView) raiz);
		} else if (raiz instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
				textViews.addAll(textViews(((ViewGroup) raiz).getChildAt(i)));
			}
		}
		return textViews;
	}

	/** Taps the TextView that shows texto and lets what it starts finish. */
	protected static void tocar(View raiz, String texto) {
		for (TextView textView : textViews(raiz)) {
			// Only the first visible exact match is tapped; hidden views with the same text are
			// skipped.
			if (textView.isShown() && textView.getText().toString().equals(texto)) {
				textView.performClick();
				esperarRequisicoes();
				return;
			}
		}
		fail("Nada mostra " + texto + " em " + textos(raiz));
	}
}
