/*
 * One message panel per activity, filled in and shown by showMessage; HttpRequestTask uses it to
 * report failed requests. OK runs the caller's listener or closes the panel, while Cancel only
 * ever closes it and appears only when a cancel text is given.
 */
package br.com.lannovik.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message over the screen with OK and, where asked, a Cancel that closes it.
 */
public class PnlMensagem extends PnlAbstractTela {
	public static final int TIPO_MENSAGEM = 0;
	private static PnlMensagem instance;

	/**
	 * Field initialisers run after the superclass constructor, so getContext already returns the
	 * activity here.
	 */
	TextView lblMensagem = new TextView(getContext());
	Button btnOk = new Button(getContext());
	Button btnCancelar = new Button(getContext());
	OnClickListener fechar = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			close();
		}
	};

	public PnlMensagem() {
		super();
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		setBackgroundColor(0x88000000);
		setClickable(true);
		// On the 480-unit grid the box is 440 wide with 20 on each side. The buttons below split
		// the same width: Cancel at 20 and OK at 250, each 210 wide, with a gap of 20 between
		// them.
		lblMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(440, 280, 20, 160));
		lblMensagem.setBackgroundColor(Color.WHITE);
		lblMensagem.setTextColor(Color.BLACK);
		lblMensagem.setTextSize(LayoutUtils.getFonteEscalada(16));
		lblMensagem.setGravity(Gravity.CENTER);
		// These are raw pixels, not grid units.
		lblMensagem.setPadding(20, 20, 20, 20);
		btnOk.setLayoutParams(LayoutUtils.getRelativeLayout(210, 80, 250, 450));
		btnCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(210, 80, 20, 450));
		btnCancelar.setOnClickListener(fechar);
		addView(lblMensagem);
		addView(btnOk);
		addView(btnCancelar);
	}

	public static PnlMensagem getInstance() {
		if (instance == null || !instance.isDaActivityAtual()) {
			instance = new PnlMensagem();
		}
		return instance;
	}

	/** A null onClickOk makes OK just close the message. */
	public void showMessage(String mensagem, int tipo, OnClickListener onClickOk) {
		// Passes -1 for icone, "OK" for the button text and no cancel text, so Cancel stays
		// hidden.
		showMessage(mensagem, tipo, onClickOk, -1, "OK", null);
	}

	public void showMessage(String mensagem, int tipo, OnClickListener onClickOk, int icone, String textoOk, String textoCancelar) {
		lblMensagem.setText(mensagem);
		btnOk.setText(textoOk);
		// Set on every call, so a listener from an earlier message never stays on OK.
		btnOk.setOnClickListener(onClickOk != null ? onClickOk : fechar);
		btnCancelar.setText(textoCancelar);
		btnCancelar.setVisibility(textoCancelar != null ? VISIBLE : GONE);
		exibirSobreTela();
	}

	public void close() {
		retirarDaTela();
	}
}
