/*
 * Checks MainActivity's start-up against the local server. On a normal start it stores the app
 * name and colours from AplicativoDados and opens ActivityInicial, while a notification URL is
 * opened instead. With the server down it shows an error dialog whose OK ends the process. The
 * tests also cover how Back behaves while the wait panel shows, and how incoming Firebase messages
 * become notifications.
 */
package br.com.pelvoria.maxrestaurante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAguarde;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.view.PnlTelaInicial;
import br.com.sylalix.view.PnlTelaRealizarPedidoDelivery;

import com.google.firebase.messaging.RemoteMessage;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InicioTest extends AppTeste {

	@Test
	public void inicioGuardaAsCoresEAbreActivityInicial() {
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		esperar(mainActivity::isFinishing);

		// Stored in the "dados" preferences and also sent as the appNome header of the calls.
		assertEquals("max_restaurante", mainActivity.getSharedPreferences("dados", 0).getString("appNome", null));
		assertEquals("max_restaurante", recebidos.get("appNome"));
		ApplicationContext applicationContext = ApplicationContext.getInstance();
		// Each hex colour from APLICATIVO must come back as the int that Color.parseColor gives
		// for it.
		assertEquals(Color.parseColor("#E65100"), applicationContext.getTextPesquisaColor());
		assertEquals(Color.parseColor("#BF360C"), applicationContext.getCorTextoDestaque());
		assertEquals(Color.parseColor("#212121"), applicationContext.getCorTitulosLabelPadrao());
		assertEquals(Color.parseColor("#616161"), applicationContext.getCorSubtitulos());
		assertEquals(Color.parseColor("#FFB300"), applicationContext.getCorPadrao());
		assertEquals("br.com.pelvoria.maxrestaurante", applicationContext.getPackg());
		assertEquals(ActivityInicial.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notificacaoComUrlAbreOEndereco() {
		// With urlAndroid in the extras, MainActivity opens that address with ACTION_VIEW instead
		// of ActivityInicial.
		Intent intent = new Intent().putExtra("urlAndroid", "http://exemplo.example/promocao");
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		esperar(mainActivity::isFinishing);

		Intent aberto = shadowOf(mainActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, aberto.getAction());
		assertEquals("http://exemplo.example/promocao", aberto.getDataString());
	}

	@Test
	public void semServidorAMensagemEncerraOApp() {
		// Stopped before start-up so that the first call fails, and set to null so that
		// pararServico does not stop it again.
		servidor.stop(0);
		servidor = null;
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tela = mainActivity.getWindow().getDecorView();
		// The dialog's OK button shows that the failure message is up.
		esperar(() -> textos(tela).contains("OK"));
		assertTrue(textos(tela).contains(
				"Não foi possível se conectar ao servidor. Por favor, verifique sua conexão ou tente novamente em alguns minutos."));

		// Turns System.exit into a SecurityException so that the test JVM survives.
		// checkPermission is left empty so that every other check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tocar(tela, "OK");
			fail("O OK não encerrou o processo");
		} catch (SecurityException e) {
			// The message proves that exit was called with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in the finally block so that later tests run without this manager.
			System.setSecurityManager(null);
		}
		// The dialog has closed before the exit, and no activity follows it.
		assertFalse(textos(tela).contains("OK"));
		assertNull(shadowOf(mainActivity).getNextStartedActivity());
	}

	@Test
	public void voltarMostraTelaInicialSalvoDuranteEspera() {
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent voltar = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// While PnlAguarde is showing, Back is consumed but the screen stays where it is.
		LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
		PnlAguarde.getInstance().mostrar();
		assertTrue(mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, voltar));
		assertSame(PnlTelaRealizarPedidoDelivery.getInstance(), ApplicationContext.getInstance().getContainerPrincipal().getChildAt(0));

		PnlAguarde.getInstance().fechar();
		// With the panel closed, Back goes to the home screen, which reloads the establishments;
		// Praia is the second of them.
		assertTrue(mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, voltar));
		esperarRequisicoes();
		assertSame(PnlTelaInicial.getInstance(false), ApplicationContext.getInstance().getContainerPrincipal().getChildAt(0));
		assertTrue(textos(mainActivity.getWindow().getDecorView()).contains("Praia"));
	}

	@Test
	public void mensagemComNotificacaoPostaNotificacao() {
		ActivityInicial activity = iniciar();
		MyFirebaseMessagingService servico = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		Bundle dados = new Bundle();
		dados.putString("from", "servidor");
		// A message carrying only data posts no notification.
		servico.onMessageReceived(new RemoteMessage(dados));
		List<Notification> notificacoes = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertTrue(notificacoes.isEmpty());

		// In Firebase's format, gcm.n.e set to 1 marks a notification message. The empty title
		// falls back to Cliente Fiel.
		dados.putString("gcm.n.e", "1");
		dados.putString("gcm.n.title", "");
		dados.putString("gcm.n.body", "Promoção de hoje");
		servico.onMessageReceived(new RemoteMessage(dados));
		notificacoes = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, notificacoes.size());
		Notification notificacao = notificacoes.get(0);
		assertEquals("Cliente Fiel", notificacao.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Promoção de hoje", notificacao.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Ver no aplicativo", notificacao.actions[0].title);
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(notificacao.contentIntent).getSavedIntent().getComponent().getClassName());

		// A later message leaves the earlier notification's tap working.
		servico.onMessageReceived(new RemoteMessage(dados));
		assertFalse(shadowOf(notificacao.contentIntent).isCanceled());
	}
}
