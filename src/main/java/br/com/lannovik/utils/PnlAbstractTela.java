/*
 * Every panel is a RelativeLayout tied to the activity that was current when it was built. A
 * subclass keeps one instance and rebuilds it once isDaActivityAtual turns false.
 */
package br.com.lannovik.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Base of every screen and panel, built on the activity in ApplicationContext.
 */
public abstract class PnlAbstractTela extends RelativeLayout {

	public PnlAbstractTela() {
		super(ApplicationContext.getInstance().getActivityPrincipal());
	}

	/** True while this panel was built on the activity now shown, so a singleton can be kept. */
	protected boolean isDaActivityAtual() {
		// Compares by identity, so panels built on an earlier activity fail this once a new
		// activity is registered.
		return getContext() == ApplicationContext.getInstance().getActivityPrincipal();
	}

	/** Shows this panel over the screen in the container. */
	protected void exibirSobreTela() {
		retirarDaTela();
		ApplicationContext.getInstance().getContainerPrincipal().addView(this);
	}

	/**
	 * Does nothing when the panel has no parent.
	 */
	protected void retirarDaTela() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
