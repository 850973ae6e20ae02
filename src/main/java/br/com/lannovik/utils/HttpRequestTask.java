/*
 * makeHttpRequestTask builds a fresh task for each request, because an AsyncTask runs only once.
 * The caller sets the success and failure Runnables and setForList, then calls execute.
 * onPreExecute and onPostExecute run on the UI thread around doInBackground and show or close the
 * wait panel when aguardar is set. getRetorno holds the result for the success Runnable to read.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * One POST to the web service, with the body as JSON and the app name saved in preferences "dados"
 * in the appNome header, so the service answers for this app. The answer is read off the UI thread;
 * the Runnable given to onPostExecute, or on failure the error message and then onError's, run on
 * it.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Used to reach makeHttpRequestTask; each request runs on the new task that method returns.
	 */
	private static HttpRequestTask instance;

	private Class<?> tipoRetorno;
	private String url;
	private Object corpo;
	private String mensagemErro;
	private boolean aguardar;
	private boolean forList;
	private Runnable aoConcluir;
	private Runnable aoFalhar;
	private Object retorno;

	public static HttpRequestTask getInstance() {
		if (instance == null) {
			instance = new HttpRequestTask();
		}
		return instance;
	}

	/** A new request; aguardar shows PnlAguarde while it runs. */
	public HttpRequestTask makeHttpRequestTask(Class<?> tipoRetorno, String url, Object corpo, String mensagemErro, boolean aguardar) {
		HttpRequestTask httpRequestTask = new HttpRequestTask();
		httpRequestTask.tipoRetorno = tipoRetorno;
		httpRequestTask.url = url;
		httpRequestTask.corpo = corpo;
		httpRequestTask.mensagemErro = mensagemErro;
		httpRequestTask.aguardar = aguardar;
		return httpRequestTask;
	}

	/**
	 * Needed before execute for any request that can succeed, because success runs this Runnable
	 * directly.
	 */
	public void onPostExecute(Runnable aoConcluir) {
		this.aoConcluir = aoConcluir;
	}

	/**
	 * Optional; on failure it runs after the error message is shown.
	 */
	public void onError(Runnable aoFalhar) {
		this.aoFalhar = aoFalhar;
	}

	/** With true, getRetorno gives the whole ResponseEntity of the array type. */
	public void setForList(boolean forList) {
		this.forList = forList;
	}

	public Object getRetorno() {
		return retorno;
	}

	@Override
	protected void onPreExecute() {
		if (aguardar) {
			PnlAguarde.getInstance().mostrar();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// Read from the activity's preferences on this background thread; if the key is
			// absent, the header is sent with an empty value.
			headers.set("appNome", ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("dados", Context.MODE_PRIVATE)
					.getString("appNome", ""));
			// Any exception in this block, whether from the network, an error status or
			// conversion, ends in false.
			ResponseEntity<?> resposta = new RestTemplate(true).exchange(url, HttpMethod.POST, new HttpEntity<Object>(corpo, headers),
					tipoRetorno);
			// For example, with Estabelecimento[].class and forList true, getRetorno is the
			// ResponseEntity<Estabelecimento[]> that PnlTelaInicial casts; otherwise it is the
			// body alone.
			retorno = forList ? resposta : resposta.getBody();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sucesso) {
		// The wait panel closes before either callback runs, so a callback can lay its own panel
		// on top.
		if (aguardar) {
			PnlAguarde.getInstance().fechar();
		}
		if (sucesso) {
			aoConcluir.run();
		} else {
			PnlMensagem.getInstance().showMessage(mensagemErro, PnlMensagem.TIPO_MENSAGEM, null);
			if (aoFalhar != null) {
				aoFalhar.run();
			}
		}
	}
}
