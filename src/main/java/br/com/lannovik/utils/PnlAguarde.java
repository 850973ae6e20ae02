/*
 * HttpRequestTask shows and closes this panel around requests, and aguardando records whether it
 * is up. getInstance rebuilds it when the activity changes.
 */
package br.com.lannovik.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The wait panel shown over the screen while a request runs; it takes the taps meanwhile.
 */
public class PnlAguarde extends PnlAbstractTela {
	private static PnlAguarde instance;
	private boolean aguardando;

	public PnlAguarde() {
		super();
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		setBackgroundColor(0x88000000);
		setClickable(true);
		TextView lblAguarde = new TextView(getContext());
		lblAguarde.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		lblAguarde.setText("Aguarde...");
		lblAguarde.setTextColor(Color.WHITE);
		// 20 grid units, scaled to sp for the current screen.
		lblAguarde.setTextSize(LayoutUtils.getFonteEscalada(20));
		lblAguarde.setGravity(Gravity.CENTER);
		addView(lblAguarde);
	}

	public static PnlAguarde getInstance() {
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlAguarde();
		}
		return instance;
	}

	public boolean isAguardando() {
		return aguardando;
	}

	public void mostrar() {
		aguardando = true;
		// exibirSobreTela removes the panel first, so calling mostrar again moves it back on top
		// instead of throwing.
		exibirSobreTela();
	}

	public void fechar() {
		aguardando = false;
		// Closing when the panel is not shown only clears the flag.
		retirarDaTela();
	}
}
