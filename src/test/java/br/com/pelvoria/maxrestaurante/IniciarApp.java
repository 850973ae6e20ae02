/*
 * Boots the app under Robolectric with no local server of its own. It waits up to twenty seconds
 * for MainActivity to finish and for ActivityInicial's wait panel to close, then prints every
 * visible text and renders the decor view to a PNG. Both waits share one deadline and neither
 * fails on timeout, so a slow service yields a picture of whatever was on screen at the time.
 */
package br.com.pelvoria.maxrestaurante;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lannovik.utils.PnlAguarde;
import br.com.sylalix.ActivityInicial;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the web service of R.string.urlws, as Android would:
 * MainActivity, then the ActivityInicial it opens. Prints the texts on screen and writes its picture
 * to target/tela.png. Not a test: mvn test -Dtest=IniciarApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "pt-rBR-w360dp-h640dp-xhdpi")
public class IniciarApp {

	@Test
	public void iniciar() throws Exception {
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		long limite = System.currentTimeMillis() + 20000;
		while (!mainActivity.isFinishing() && System.currentTimeMillis() < limite) {
			rodar();
		}
		Activity activity = Robolectric.buildActivity(ActivityInicial.class, shadowOf(mainActivity).getNextStartedActivity()).setup().get();
		while (PnlAguarde.getInstance().isAguardando() && System.currentTimeMillis() < limite) {
			rodar();
		}
		// One more round, so that work posted when the panel closed is laid out before drawing.
		rodar();
		View tela = activity.getWindow().getDecorView();
		imprimirTextos(tela);
		// The bitmap takes the decor view's size, and the native graphics mode makes draw produce
		// real pixels.
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		// FileOutputStream needs the target folder to exist already, as it does after a Maven
		// build.
		try (FileOutputStream saida = new FileOutputStream(new File("target/tela.png"))) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("Imagem da tela: target/tela.png");
	}

	private static void rodar() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// Sleeping lets the network threads progress between looper runs.
		Thread.sleep(50);
	}

	private static void imprimirTextos(View view) {
		// A hidden TextView prints nothing, and ViewGroups are walked in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				imprimirTextos(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
