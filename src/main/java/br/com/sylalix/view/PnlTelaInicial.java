/*
 * The constructor starts the request and returns at once; the rows appear when the answer arrives
 * on the UI thread, and each row is bound to its own establishment. getInstance(true) is how a new
 * activity gets a fresh home and menu. The two open methods set up the shared menu before showing
 * it or placing an order.
 */
package br.com.sylalix.view;

import android.view.View;

import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.model.Estabelecimento;

import org.springframework.http.ResponseEntity;

/**
 * The home screen: the app's establishments by name, loaded from the web service when it is built.
 * A tap opens that establishment's menu.
 */
public class PnlTelaInicial extends PnlTelaLista {
	private static PnlTelaInicial instance;

	public PnlTelaInicial() {
		// Posts no body; the wait panel shows while the request runs, and a failure shows this
		// message.
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Estabelecimento[].class,
				Sistema.urlBaseWs + "sylalix/ObterEstabelecimentos", null, "Falha ao obter estabelecimentos!", true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				// A ResponseEntity because setForList(true) is set below, before execute.
				ResponseEntity<Estabelecimento[]> retEstabelecimentos = (ResponseEntity<Estabelecimento[]>) httpRequestTask.getRetorno();
				for (final Estabelecimento estabelecimento : retEstabelecimentos.getBody()) {
					lista.addView(criarTexto(estabelecimento.getNome(), 18, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							abrirCardapio(estabelecimento);
						}
					}));
				}
			}
		});
		// Set after the callback but before execute, because the background step reads it.
		httpRequestTask.setForList(true);
		httpRequestTask.execute();
	}

	/**
	 * true builds a new home, and a new menu, on the activity shown; false keeps the home there is.
	 */
	public static PnlTelaInicial getInstance(boolean nova) {
		if (nova || instance == null) {
			// PnlCardapio's setNull runs before the new home is built.
			PnlCardapio.getInstance().setNull();
			instance = new PnlTelaInicial();
		}
		return instance;
	}

	void abrirCardapio(Estabelecimento estabelecimento) {
		PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
		// false opens the menu for browsing; abrirEstabelecimentoDelivery sets true instead.
		PnlCardapio.getInstance().setFazendoPedido(false);
		// The menu is refilled before it is shown, with null passed in place of a menu.
		PnlCardapio.getInstance().atualizar(null, false);
		LayoutUtils.showScreen(PnlCardapio.getInstance());
	}

	/** Starts the establishment's delivery order with the product. */
	public void abrirEstabelecimentoDelivery(Estabelecimento estabelecimento, Produto produto) {
		PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
		PnlCardapio.getInstance().setFazendoPedido(true);
		// Called last, once the establishment and the ordering flag are in place.
		PnlCardapio.getInstance().pedir(produto);
	}
}
