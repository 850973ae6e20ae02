/*
 * Builds the whole UI in code. It registers itself in ApplicationContext, lays the search field
 * over the container, then shows a freshly built home. The order matters because panels and
 * requests read the activity, and screens go into the container, through ApplicationContext. Back
 * returns to the home instead of leaving the activity.
 */
package br.com.sylalix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.sylalix.view.PnlCardapio;
import br.com.sylalix.view.PnlTelaInicial;

/**
 * The app's screen after start-up: the search field above the container where the screens show,
 * starting with the home.
 */
public class ActivityInicial extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes first because every panel built below takes this activity as its context.
		ApplicationContext.getInstance().setActivityPrincipal(this);

		EditText txtPesquisa = new EditText(this);
		txtPesquisa.setHint("Pesquisar");
		txtPesquisa.setSingleLine(true);
		// Typing redraws the menu while it shows.
		txtPesquisa.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// getParent is non-null only while the menu is in the container, so typing
				// elsewhere changes nothing.
				if (PnlCardapio.getInstance().getParent() != null) {
					PnlCardapio.getInstance().atualizarCardapio();
				}
			}
		});
		ApplicationContext.getInstance().setTxtPesquisa(txtPesquisa);

		LinearLayout tela = new LinearLayout(this);
		tela.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout container = new RelativeLayout(this);
		tela.addView(txtPesquisa);
		tela.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(tela);
		// Set before showScreen, which adds the home to this container.
		ApplicationContext.getInstance().setContainerPrincipal(container);

		// true rebuilds the home and resets the menu, so a recreated activity never shows panels
		// tied to the old one.
		LayoutUtils.showScreen(PnlTelaInicial.getInstance(true));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// false keeps the existing home with its loaded list; returning true consumes the key
			// so the activity stays open.
			LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
