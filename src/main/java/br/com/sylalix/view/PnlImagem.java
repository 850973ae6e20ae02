/*
 * One enlarged-image panel per activity. show copies a view's background into a square and lays
 * the panel over the screen, and a tap anywhere on the panel closes it.
 */
package br.com.sylalix.view;

import android.view.View;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;

/**
 * A view's background image enlarged over the screen; a tap closes it.
 */
public class PnlImagem extends PnlAbstractTela {
	private static PnlImagem instance;
	View imagem = new View(getContext());

	public PnlImagem() {
		super();
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		// Darker than the wait and message panels, so the image stands out.
		setBackgroundColor(0xCC000000);
		// A square 460 grid units wide with 10 on each side, so it spans the 480-unit width.
		imagem.setLayoutParams(LayoutUtils.getRelativeLayout(460, 460, 10, 120));
		addView(imagem);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				retirarDaTela();
			}
		});
	}

	public static PnlImagem getInstance() {
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlImagem();
		}
		return instance;
	}

	/**
	 * The view passed in must have a background drawable to copy.
	 */
	public void show(View view) {
		// A copy of the drawable, so that the enlarged bounds don't reach the small view.
		imagem.setBackgroundDrawable(view.getBackground().getConstantState().newDrawable());
		exibirSobreTela();
	}
}
