/*
 * Tests PnlCardapio and the screens it leads to, driving the app through AppTeste's local server.
 * The tests cover the header, categories and formatted prices, empty and failed menus, and search.
 * They also cover the list layout of one app name, the ordering paths through PnlTelaOpcaoProduto
 * and PnlTelaConfirmarPedido, the cart, WhatsApp coupon sharing, the enlarged photo and the
 * category header colour. Each test changes any answers in respostas before abrirCentro, because
 * the app reads them at start-up and when the menu opens.
 */
package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.MyAdapterCardapio;
import br.com.pelvoria.maxrestaurante.AppTeste;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.Cliente;
import br.com.sylalix.model.Estabelecimento;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CardapioTest extends AppTeste {
	/**
	 * Set by abrirCentro; later steps use it for the package manager and the started intents.
	 */
	ActivityInicial activity;

	/** Starts the app and opens the menu of the home's first establishment, Centro, which delivers and is online. */
	private View abrirCentro() {
		activity = iniciar();
		View tela = activity.getWindow().getDecorView();
		tocar(tela, "Centro");
		return tela;
	}

	private View telaMostrada() {
		// Child 0 of the main container is the current screen, and an overlay such as PnlImagem
		// sits at index 1.
		return ApplicationContext.getInstance().getContainerPrincipal().getChildAt(0);
	}

	@Test
	public void cardapioMostraCabecalhoCategoriasEPrecos() {
		View tela = abrirCentro();
		// The menu request carries the chosen establishment in its body.
		assertTrue(recebidos.get("ObterCardapio").contains("\"nome\":\"Centro\""));
		List<String> textos = textos(tela);
		// Category names show in upper case, and prices use the pt-BR comma, so 18.5 becomes R$
		// 18,50.
		for (String texto : new String[] { "Centro", "11h às 23h", "40 min", "LANCHES", "X-Burguer", "Molho da casa", "R$ 18,50",
				"R$ 22,00", "X-Salada", "R$ 20,00", "PIZZAS", "Calabresa", "Suco" }) {
			assertTrue(texto + " em " + textos, textos.contains(texto));
		}
		// Several prices give "A partir de" the lowest; adicional 1 to 3 count only from the first
		// group (not the 8,00 border) and only for a product with no price (the Suco keeps 9,00).
		assertTrue(textos.contains("A partir de R$ 35,00"));
		assertTrue(textos.contains("R$ 9,00"));
		for (TextView textView : textViews(tela)) {
			if (textView.getText().toString().equals("R$ 22,00")) {
				// The old price from valorDe, 22,00, is drawn struck through.
				assertTrue((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
			}
		}
	}

	@Test
	public void cardapioVazioOuFalhoMostraSemCardapio() {
		// An empty category list shows Sem Cardápio in place of the header, so Centro is absent.
		respostas.put("ObterCardapio", "[]");
		View tela = abrirCentro();
		assertTrue(textos(tela).contains("Sem Cardápio"));
		assertFalse(textos(tela).contains("Centro"));

		// Without a key, the server answers 404; the failure message then shows while Sem Cardápio
		// stays.
		respostas.remove("ObterCardapio");
		PnlCardapio.getInstance().atualizar(null, false);
		esperarRequisicoes();
		assertTrue(textos(tela).contains("Falha ao obter cardápio!"));
		assertTrue(textos(tela).contains("Sem Cardápio"));
	}

	@Test
	public void pesquisaMostraSoProdutosComOTexto() {
		View tela = abrirCentro();
		// The search ignores case and also matches descriptions. A category with no match
		// disappears along with its header.
		ApplicationContext.getInstance().getTxtPesquisa().setText("SALADA");
		List<String> textos = textos(tela);
		assertTrue(textos.contains("X-Salada"));
		assertFalse(textos.contains("X-Burguer"));
		assertFalse(textos.contains("PIZZAS"));

		ApplicationContext.getInstance().getTxtPesquisa().setText("casa");
		textos = textos(tela);
		assertTrue(textos.contains("X-Burguer"));
		assertFalse(textos.contains("X-Salada"));
	}

	@Test
	public void constanceBurguerMostraOCardapioEmLista() {
		// The constance_burguer name puts the menu in a ListView, and the replace removes
		// X-Salada's price.
		respostas.put("AplicativoDados", APLICATIVO.replace("max_restaurante", "constance_burguer"));
		respostas.put("ObterCardapio", CARDAPIO.replace(",\"valor\":20.0", ""));
		abrirCentro();
		// The ListView is the second child of the scroll view's first child.
		ListView lista = (ListView) ((ViewGroup) PnlCardapio.getInstance().scrollView.getChildAt(0)).getChildAt(1);
		View primeira = lista.getAdapter().getView(0, null, lista);
		assertEquals("LANCHES", texto(primeira, R.id.categoria));
		assertEquals("X-Burguer", texto(primeira, R.id.produto));
		assertEquals("R$ 18,50", texto(primeira, R.id.preco));
		assertEquals("Molho da casa", texto(primeira, R.id.descricao));
		View segunda = lista.getAdapter().getView(1, null, lista);
		// Only a category's first row shows the category header.
		assertEquals(View.GONE, segunda.findViewById(R.id.categoria).getVisibility());

		// Scrolling back, and rows handed on to another product, show that product's own header,
		// photo, description and price (the X-Salada here has none).
		assertEquals("", texto(lista.getAdapter().getView(1, primeira, lista), R.id.preco));
		View deVolta = lista.getAdapter().getView(0, segunda, lista);
		for (int id : new int[] { R.id.categoria, R.id.imagemProduto, R.id.descricao }) {
			assertEquals(View.VISIBLE, deVolta.findViewById(id).getVisibility());
		}
		// Built from a product list, it draws its rows too.
		List<Produto> lanches = PnlCardapio.getInstance().cardapio.getCategorias().get(0).getProdutos();
		assertEquals("X-Burguer", texto(new MyAdapterCardapio(activity, lanches, 0).getView(0, null, lista), R.id.produto));

		// A click on the X-Salada row opens the order confirmation with that product.
		lista.performItemClick(segunda, 1, 0);
		assertTrue(telaMostrada() instanceof PnlTelaConfirmarPedido);
		assertTrue(textos(telaMostrada()).contains("X-Salada"));
	}

	private static String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	@Test
	public void pedirAbreOpcoesOuConfirmacaoConformeOEstabelecimento() throws Exception {
		View tela = abrirCentro();
		// Outside an order, a delivery establishment starts one with the product.
		tocar(tela, "X-Salada");
		assertTrue(telaMostrada() instanceof PnlTelaConfirmarPedido);
		assertTrue(textos(tela).containsAll(List.of("X-Salada", "Quantidade: 1", "Valor: R$ 20,00")));
		tocar(tela, "Cancelar");
		// Cancelar returns to the same menu instance.
		assertSame(PnlCardapio.getInstance(), telaMostrada());

		// Ordering, a product with options goes through them; with no price of its own it takes the option's.
		tocar(tela, "Calabresa");
		assertTrue(telaMostrada() instanceof PnlTelaOpcaoProduto);
		assertTrue(textos(tela).containsAll(List.of("Tamanho", "Média  R$ 35,00", "Borda")));
		// The option's label joins its name and price with two spaces, as PnlTelaOpcaoProduto
		// builds it.
		tocar(tela, "Grande  R$ 45,00");
		// Calabresa has no price of its own, so Grande's 45.0 becomes the item's value.
		assertTrue(textos(tela).containsAll(List.of("Calabresa", "Grande", "Valor: R$ 45,00")));

		ObjectMapper objectMapper = new ObjectMapper();
		Produto xSalada = PnlCardapio.getInstance().cardapio.getCategorias().get(0).getProdutos().get(1);
		// An establishment with delivery but without online counts as closed.
		PnlCardapio.getInstance().setEstabelecimento(objectMapper.readValue("{\"possuiEntrega\":true}", Estabelecimento.class));
		PnlCardapio.getInstance().pedir(xSalada);
		assertTrue(textos(tela).contains("Este estabelecimento está fechado no momento."));

		// Table ordering is taken while offline.
		LayoutUtils.showScreen(PnlCardapio.getInstance());
		// An establishment with only table ordering, still offline, goes on to the confirmation.
		PnlCardapio.getInstance().setEstabelecimento(objectMapper.readValue("{\"possuiPedidoMesa\":true}", Estabelecimento.class));
		PnlCardapio.getInstance().pedir(xSalada);
		assertTrue(telaMostrada() instanceof PnlTelaConfirmarPedido);

		// Outside an order, an establishment without delivery takes none.
		LayoutUtils.showScreen(PnlCardapio.getInstance());
		// Once not ordering, the table-only establishment from the step above opens no new screen.
		PnlCardapio.getInstance().setFazendoPedido(false);
		PnlCardapio.getInstance().pedir(xSalada);
		assertSame(PnlCardapio.getInstance(), telaMostrada());
	}

	@Test
	public void carrinhoApareceComItensEAbreOPedido() {
		View tela = abrirCentro();
		// The cart stays invisible until an item is confirmed.
		assertEquals(View.INVISIBLE, PnlCardapio.getInstance().botaoCarrinho.getVisibility());
		tocar(tela, "X-Salada");
		tocar(tela, "Confirmar");
		assertSame(PnlCardapio.getInstance(), telaMostrada());
		assertEquals(View.VISIBLE, PnlCardapio.getInstance().botaoCarrinho.getVisibility());

		// The cart lists each item with its quantity and value, then the total, here 1 × 20.0.
		PnlCardapio.getInstance().botaoCarrinho.performClick();
		assertTrue(telaMostrada() instanceof PnlTelaRealizarPedidoDelivery);
		assertTrue(textos(tela).containsAll(List.of("1x X-Salada  R$ 20,00", "Total: R$ 20,00")));
	}

	@Test
	public void whatsappCompartilhaOCupomDoCliente() throws Exception {
		// The cliente_fiel name shows the WhatsApp label on the menu.
		respostas.put("AplicativoDados", APLICATIVO.replace("max_restaurante", "cliente_fiel"));
		View tela = abrirCentro();
		FontFitTextView lblWhatsapp = PnlCardapio.getInstance().lblWhatsapp;
		assertTrue(lblWhatsapp.isShown());
		lblWhatsapp.performClick();
		// The dialog's message is the third visible text from the end.
		assertTrue(textos(tela).get(textos(tela).size() - 3).startsWith("Envie descontos para seus amigos!"));
		tocar(tela, "Cancelar");
		// Cancelar closes the dialog, so its Ok is gone.
		assertFalse(textos(tela).contains("Ok"));

		lblWhatsapp.performClick();
		tocar(tela, "Ok");
		// With no com.whatsapp package installed, Ok only shows a toast.
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Installing the package and logging in a client with a coupon lets Ok start sharing.
		shadowOf(activity.getPackageManager()).installPackage(whatsapp);
		ApplicationContext.getInstance().setClienteLogado(new ObjectMapper().readValue("{\"codigoCupomDesconto\":\"MAX10\"}", Cliente.class));
		lblWhatsapp.performClick();
		tocar(tela, "Ok");
		// The started intent wraps the share intent under EXTRA_INTENT.
		Intent compartilhar = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", compartilhar.getPackage());
		assertTrue(compartilhar.getStringExtra(Intent.EXTRA_TEXT).contains("Use o código \"MAX10\""));
	}

	@Test
	public void fotoDoProdutoAbreAmpliada() {
		abrirCentro();
		View foto = null;
		// The loop keeps the last clickable FontFitTextView and treats it as the product photo.
		for (TextView textView : textViews(PnlCardapio.getInstance().scrollView)) {
			if (textView instanceof FontFitTextView && textView.hasOnClickListeners()) {
				foto = textView;
			}
		}
		final View fotoProduto = foto;
		// The photo's background appears once the image has been fetched from the local server.
		esperar(() -> fotoProduto.getBackground() != null);
		fotoProduto.performClick();
		// The enlarged image is added over the menu as the container's second child.
		assertSame(PnlImagem.getInstance(), ApplicationContext.getInstance().getContainerPrincipal().getChildAt(1));
		assertNotNull(PnlImagem.getInstance().imagem.getBackground());
		// A tap on the panel removes it, leaving only the menu.
		PnlImagem.getInstance().performClick();
		assertEquals(1, ApplicationContext.getInstance().getContainerPrincipal().getChildCount());
	}

	@Test
	public void cabecalhoDaCategoriaUsaODestaqueSemCorDePesquisa() {
		abrirCentro();
		int destaque = ApplicationContext.getInstance().getCorTextoDestaque();
		// An empty colour and white both leave the header on the highlight colour; any other
		// search colour is used as it is.
		String[] cores = { "", "#FFFFFF", "#00695C" };
		int[] esperadas = { destaque, destaque, LayoutUtils.parseColor("#00695C") };
		for (int i = 0; i < cores.length; i++) {
			ApplicationContext.getInstance().setTextPesquisaColor(LayoutUtils.parseColor(cores[i]));
			// The menu is rebuilt so that the new colour takes effect.
			PnlCardapio.getInstance().atualizarCardapio();
			for (TextView textView : textViews(PnlCardapio.getInstance().scrollView)) {
				if (textView.getText().toString().equals("LANCHES")) {
					// The colour is set on the header's parent, not on the TextView itself.
					assertEquals(cores[i], esperadas[i], ((ColorDrawable) ((View) textView.getParent()).getBackground()).getColor());
				}
			}
		}
	}
}
