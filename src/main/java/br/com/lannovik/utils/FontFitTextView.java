/*
 * Shrinks a TextView's font until its text, measured as one line, fits the width left after
 * padding. It checks again whenever the view's size or its text changes, and both callbacks go
 * through ajustarTexto. That method measures with a copy of the view's paint and applies the final
 * size in pixels. A background can also be tinted with the shared app colour.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks until it fits its width.
 */
public class FontFitTextView extends TextView {

	public FontFitTextView(Context context) {
		super(context);
	}

	/**
	 * The search starts from the current size, so the font only ever shrinks. For example, with
	 * 280 px free and text measuring 300 px at 40 px, the size steps down 1 px at a time until the
	 * text measures at most 280 px or the size reaches 1.
	 */
	private void ajustarTexto(int largura) {
		float disponivel = largura - getPaddingLeft() - getPaddingRight();
		// Works on a copy, so the trial sizes never touch the view's own paint; only the final
		// size is applied.
		TextPaint paint = new TextPaint(getPaint());
		float tamanho = paint.getTextSize();
		// Before layout the width is 0, so this returns and the next onSizeChanged does the
		// fitting.
		if (disponivel <= 0) {
			return;
		}
		while (tamanho > 1 && paint.measureText(getText().toString()) > disponivel) {
			tamanho--;
			paint.setTextSize(tamanho);
		}
		// Uses COMPLEX_UNIT_PX because tamanho came from the paint in pixels; the plain
		// setTextSize would read the value as sp.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanho);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ajustarTexto(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Uses the current width, which is 0 before layout; the check in ajustarTexto skips that
		// case.
		ajustarTexto(getWidth());
	}

	/** The drawable as background, tinted with the app's colour. */
	public void setBackgroundResourceToChangeColor(int resId) {
		// mutate gives this drawable its own state, so the colour filter does not reach other
		// views that use the same resource.
		Drawable fundo = getResources().getDrawable(resId).mutate();
		fundo.setColorFilter(ApplicationContext.getInstance().getCorPadrao(), PorterDuff.Mode.MULTIPLY);
		setBackgroundDrawable(fundo);
	}
}
