/*
 * Helpers that every screen shares: reading colour strings, swapping the screen in the main
 * container, sizing views and text on the grid, a case-insensitive text test, and loading web
 * images into views. Sizes scale with the activity's screen width, so these helpers need the
 * activity to be set in ApplicationContext first.
 */
package br.com.lannovik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;

/**
 * Screens are laid out on a grid 480 units wide, scaled to the width of the screen.
 */
public class LayoutUtils {
	/**
	 * The screen that showScreen last put in the container; null before the first call.
	 */
	private static View telaAtual;

	/** "#RRGGBB" as a colour; an empty or unreadable value gives -2, "not set". */
	public static int parseColor(String cor) {
		try {
			return Color.parseColor(cor);
		} catch (Exception e) {
			return -2;
		}
	}

	/** Puts tela in the container in place of the screen shown, below any panel over it. */
	public static void showScreen(PnlAbstractTela tela) {
		RelativeLayout container = ApplicationContext.getInstance().getContainerPrincipal();
		// Removes only the previous screen, so any panels laid over it stay where they are.
		container.removeView(telaAtual);
		// Detaches tela from any parent first, because addView throws for a view that already has
		// one.
		tela.retirarDaTela();
		// Index 0 puts the screen beneath the panels, which exibirSobreTela appends at the end.
		container.addView(tela, 0);
		telaAtual = tela;
	}

	public static RelativeLayout.LayoutParams getLayoutFullScreen() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	private static DisplayMetrics getMetricas() {
		return ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics();
	}

	/** Screen pixels per grid unit. */
	private static float getEscala() {
		// For example, a screen 1080 px wide gives 2.25 px per unit.
		return getMetricas().widthPixels / 480f;
	}

	/**
	 * Rounds each value after scaling: at 2.25, (440, 280, 20, 160) becomes 990 x 630 px placed at
	 * (45, 360).
	 */
	public static RelativeLayout.LayoutParams getRelativeLayout(int largura, int altura, int x, int y) {
		float escala = getEscala();
		return getRelativeLayoutSemEscalar(Math.round(largura * escala), Math.round(altura * escala), Math.round(x * escala),
				Math.round(y * escala));
	}

	public static RelativeLayout.LayoutParams getRelativeLayoutSemEscalar(int largura, int altura, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(largura, altura);
		params.leftMargin = x;
		params.topMargin = y;
		return params;
	}

	/** A text size of so many grid units, in sp. */
	public static float getFonteEscalada(int tamanho) {
		// Divides by scaledDensity because setTextSize(float) takes sp: 20 units at 2.25 px per
		// unit with scaledDensity 3 gives 15 sp, which is 45 px.
		return tamanho * getEscala() / getMetricas().scaledDensity;
	}

	public static boolean contemTexto(String pesquisa, String texto) {
		// A null texto never matches, an empty pesquisa matches any non-null texto, and pesquisa
		// itself must not be null.
		return texto != null && texto.toLowerCase().contains(pesquisa.toLowerCase());
	}

	public static void setBackgroundResourceWeb(String url, View view) {
		carregarImagem(url, view);
	}

	/**
	 * Fetches the image off the UI thread and sets it on the UI thread: an ImageView's image, any
	 * other view's background. A failure leaves the view empty.
	 */
	public static void carregarImagem(final String url, final View view) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream entrada = new URL(url).openStream()) {
					// decodeStream returns null for data it cannot read, and that null is handled
					// below like a failure.
					return BitmapFactory.decodeStream(entrada);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap imagem) {
				if (imagem == null) {
					return;
				}
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(imagem);
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), imagem));
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
