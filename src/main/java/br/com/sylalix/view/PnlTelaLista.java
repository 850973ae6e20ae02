/*
 * Gives subclass screens a full-screen page in the menu background colour, whose content is a
 * vertical LinearLayout inside a ScrollView. Subclasses clear and refill lista, and build each
 * line with criarTexto.
 */
package br.com.sylalix.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;

/**
 * A screen that shows its data as lines of text in a scrolling column.
 */
abstract class PnlTelaLista extends PnlAbstractTela {
	/**
	 * Built while the fields are initialised, using the view's context. The constructor makes it
	 * the ScrollView's only child, and a ScrollView takes just one child.
	 */
	LinearLayout lista = new LinearLayout(getContext());

	PnlTelaLista() {
		super();
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
		lista.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(lista);
		addView(scrollView);
	}

	/** A line of text; with an action it is a button. */
	TextView criarTexto(String texto, int tamanho, View.OnClickListener acao) {
		// Button is a TextView subclass, so either one fits the return type and can go into lista.
		TextView lblTexto = acao == null ? new TextView(getContext()) : new Button(getContext());
		lblTexto.setText(texto);
		lblTexto.setTextSize(LayoutUtils.getFonteEscalada(tamanho));
		lblTexto.setOnClickListener(acao);
		return lblTexto;
	}
}
