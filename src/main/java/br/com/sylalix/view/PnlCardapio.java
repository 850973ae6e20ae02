/*
 * Builds and shows one establishment's menu as a single shared panel. atualizar clears the panel
 * and either fetches the categories over HTTP or takes a given Cardapio. In both cases it hands
 * off to atualizarCardapio, which lays out a header and product rows at absolute coordinates
 * inside a scroll view, using a running y offset. Taps on products go to pedir, which opens the
 * option screen, the confirmation screen or the delivery flow, depending on fazendoPedido and the
 * establishment's flags. estabelecimento must be set through setEstabelecimento before atualizar,
 * atualizarCardapio or pedir run, because all of them dereference it.
 */
package br.com.sylalix.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.CategoriaProduto;
import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.MyAdapterCardapio;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;
import br.com.sylalix.model.Estabelecimento;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.http.ResponseEntity;

/**
 * Used as a lazily created singleton through getInstance; setNull drops the shared reference so
 * that the next getInstance builds a fresh panel.
 */
public class PnlCardapio extends PnlAbstractTela {
	
	/**
	 * Shared instance returned by getInstance; it stays null until the first call or after
	 * setNull.
	 */
	protected static PnlCardapio instance;
	/**
	 * Read by every layout and ordering method without a null check, so it must be assigned before
	 * any of them run.
	 */
	public Estabelecimento estabelecimento; 
	/**
	 * Created once per panel and reused; each render empties it and refills it with a new content
	 * layout.
	 */
	ScrollView scrollView = new ScrollView(getContext());
	/**
	 * Menu being shown; atualizar either replaces it with the given object or overwrites its
	 * categories with the fetched ones.
	 */
	Cardapio cardapio = new Cardapio();
	/**
	 * Chooses the branch in pedir: true builds an order item here, false opens the establishment's
	 * delivery flow.
	 */
	boolean fazendoPedido = false;
	/**
	 * Reused across renders; atualizar's removeAllViews detaches it so it can be added again
	 * without a second parent.
	 */
	FontFitTextView botaoCarrinho = new FontFitTextView(getContext());
	/**
	 * Added to the panel only when atualizar's share condition holds; otherwise it stays detached
	 * after removeAllViews.
	 */
	FontFitTextView lblWhatsapp = new FontFitTextView(getContext());
	
	public PnlCardapio() {
		super();
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
		// Registering a listener makes the panel clickable, so taps on its empty area are consumed
		// by the panel rather than handled by views behind it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		// The scroll view covers 480 by 700 from the top-left, the same layout units used for
		// every child below.
		scrollView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 700, 0, 0));
	}

	/**
	 * Only clears the static reference; this object keeps working, but getInstance will no longer
	 * return it.
	 */
	public void setNull(){
		instance = null;
	}
	
	public static PnlCardapio getInstance() {
		if(instance == null){
			instance = new PnlCardapio();
		}
		return instance;
	}

	public boolean isFazendoPedido() {
		return fazendoPedido;
	}

	public void setFazendoPedido(boolean fazendoPedido) {
		this.fazendoPedido = fazendoPedido;
	}

	/**
	 * Rebuilds the whole panel. Clearing all children first is what lets the reused buttons and
	 * scroll view be added again, since a view with a parent cannot be added twice. With
	 * telaInicial true the scroll view is not attached, so the menu content is built but only the
	 * buttons are shown.
	 */
	public void atualizar(Cardapio cardapioParam, boolean telaInicial){
		this.removeAllViews();
		scrollView.removeAllViews();
		removeView(scrollView);
		if(!telaInicial)addView(scrollView);
		// With no menu given, the categories are fetched asynchronously, so atualizarCardapio runs
		// after this method returns and after the buttons below are already added.
		if(cardapioParam == null){
			final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask( 
					CategoriaProduto[].class,
					Sistema.urlBaseWs + "sylalix/ObterCardapio",
					estabelecimento, 
					"Falha ao obter cardápio!", 
					true);
				httpRequestTask.onPostExecute(new Runnable() {
					@Override
					public void run() {
						// The body is wrapped by Arrays.asList, which gives a fixed-size list
						// backed by the returned array.
						ResponseEntity<CategoriaProduto[]> retCategorias = (ResponseEntity<CategoriaProduto[]>) httpRequestTask.getRetorno();
						cardapio.setCategorias(Arrays.asList(retCategorias.getBody()));
						atualizarCardapio();
					}
				});
				httpRequestTask.onError(new Runnable() {
					@Override
					public void run() {
						// On failure the list is empty, so atualizarCardapio takes its "Sem
						// Cardápio" branch instead of failing on missing categories.
						cardapio.setCategorias(new ArrayList<CategoriaProduto>());
						atualizarCardapio();
					}
				});
				httpRequestTask.setForList(true);
				httpRequestTask.execute();
		} else  {
			// A given menu is rendered synchronously, before the buttons are added.
			cardapio = cardapioParam;
			atualizarCardapio();
		}
		
		botaoCarrinho.setBackgroundResourceToChangeColor(R.drawable.cart);
		// The cart button spans x 360 to 460 near the top of the panel.
		botaoCarrinho.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 360, 21));
		addView(botaoCarrinho);
		botaoCarrinho.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
			}
		});
		// Visibility follows whether the delivery screen's item list has anything in it at the
		// moment of this render.
		if(!PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()){
			botaoCarrinho.setVisibility(View.VISIBLE);
		}else{
			botaoCarrinho.setVisibility(View.INVISIBLE);
		}
		
		// The share button spans x 410 to 470 and so overlaps the cart button, but it is shown
		// only while that list is empty, which is exactly when the cart button is invisible.
		if(estabelecimento.isPossuiEntrega() && ApplicationContext.getInstance().getAppNome().equals("cliente_fiel") && PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()){
			lblWhatsapp.setVisibility(View.VISIBLE);
			lblWhatsapp.setBackgroundResourceToChangeColor(R.drawable.whatsapp);
			lblWhatsapp.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 410, 14));
			addView(lblWhatsapp);
			lblWhatsapp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					EasyTracker easyTracker;
					// The analytics event is sent before the message is shown; any exception is
					// printed and ignored, so the message still appears.
					try {
						easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
						easyTracker.send(MapBuilder.createEvent("&ec", "Clicou no botao whatsapp cupom", "Clicou no botao whatsapp cupom", 1L).build());
					} catch (Exception e) {
	        			e.printStackTrace();
	        		}
					// The listener passed here runs when the message is confirmed with "Ok"; it
					// closes the message before starting the share.
					PnlMensagem.getInstance().showMessage("Envie descontos para seus amigos!\n"
							+ "Você ganhará R$10 de crédito quando eles pedirem pelo " + "App" + ". Detalhes:\n" 
							+ "www.exemplo.example", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
								public void onClick(View arg0) {
									PnlMensagem.getInstance().close();
									PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
									try {
										Intent waIntent = new Intent(Intent.ACTION_SEND);
										waIntent.setType("text/plain");
										// getPackageInfo throws NameNotFoundException when the
										// package is not installed, so this line is the
										// installation check; without it setPackage would target a
										// missing app.
										pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
										waIntent.setPackage("com.whatsapp");
										// The shared text embeds the logged-in client's coupon
										// code, read at the moment of the tap.
										waIntent.putExtra(Intent.EXTRA_TEXT, "Estou enviando um desconto de R$10 para você fazer um pedido com o App Exemplo.\nUse o código \"" + ApplicationContext.getInstance().getClienteLogado().getCodigoCupomDesconto() + "\" no campo Cupom de Desconto ao final de seu pedido. Aproveite!\nAndroid: https://link.example/android\nIOS: https://link.example/ios");
										// Wrapped in a chooser even though the package is fixed,
										// so the system shows its share sheet.
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(Intent.createChooser(waIntent, "Share with"));
									} catch (PackageManager.NameNotFoundException e) {
										Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
									}
								}
								
							}, //onClickOk
							-1, "Ok", "Cancelar");
				}
			});
		}
		
		// Three calls that all reset the scroll position to the top after a rebuild.
		scrollView.scrollTo(0, 0);
		scrollView.pageScroll(ScrollView.FOCUS_UP);
		scrollView.smoothScrollTo(0, 0);
		
	}

	/**
	 * Adds its content directly to the scroll view, so the caller must have emptied the scroll
	 * view first, as atualizarCardapio does.
	 */
	public void mostrarCardapioVazio() {
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		FontFitTextView semCardapio = new FontFitTextView(getContext());
		semCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 210));
		semCardapio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf"));
		semCardapio.setText("Sem Cardápio");
		semCardapio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		semCardapio.setTextSize(LayoutUtils.getFonteEscalada(24));
		semCardapio.setGravity(Gravity.CENTER);
		relativeLayout.addView(semCardapio);
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 630, 0, 0));
		scrollView.addView(relativeLayout);
	}

	/**
	 * Lays out the menu top-down. y starts at 100, just below the 92-high header, and each
	 * category or product adds its own height. The final y sizes the content layout. It also
	 * copies cardapio into the shared instance, which matters when this object is no longer the
	 * one getInstance returns.
	 */
	public void atualizarCardapio() {
		int y;
		scrollView.removeAllViews();
		y = 100;
		getInstance().cardapio = cardapio;
		// getCategorias must be non-null here; an empty list shows the "Sem Cardápio" view and
		// nothing else.
		if (cardapio.getCategorias().isEmpty()) {
			mostrarCardapioVazio();
		} else {
			final RelativeLayout relativeLayout = new RelativeLayout(getContext());
			RelativeLayout containerItem = new RelativeLayout(getContext());
				// Header strip, 92 high, holding the name, logo, hours, online state and delivery
				// time.
				containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, 0));
				
						TextView lblNomeEstabelecimento = new TextView(getContext());
						lblNomeEstabelecimento.setBackgroundDrawable(null);
						lblNomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(360, 26, 112, 4));
						lblNomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(14));
						lblNomeEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						lblNomeEstabelecimento.setGravity(Gravity.CENTER_VERTICAL);
						lblNomeEstabelecimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
						lblNomeEstabelecimento.setText(estabelecimento.getNome());
						containerItem.addView(lblNomeEstabelecimento);
						
						final TextView lblLogo = new TextView(getContext());
						// Empty 80 by 80 slot; the background task below fills it once the logo
						// has been downloaded.
						lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));
						containerItem.addView(lblLogo);
						
						TextView lblTagDesconto = new TextView(getContext());
						lblTagDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 2, 2));
						containerItem.addView(lblTagDesconto);
						
						// Baixa o logo do estabelecimento em segundo plano
						new AsyncTask<Void, Void, Void>() {
				            @Override
				            protected Void doInBackground(Void... params) {
				                try
				                {
				                    URL urlLogo = new URL(estabelecimento.getUrlLogo());
				                    InputStream entrada = urlLogo.openConnection().getInputStream();
				                    final Bitmap imagemLogo = BitmapFactory.decodeStream(entrada);
				                    entrada.close();
				                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
				                        public void run() {
				                        	lblLogo.setBackgroundDrawable(new BitmapDrawable(imagemLogo));
				                        }
				                    });
				                }
				                catch(Exception e)
				                {
				                  e.printStackTrace();
				                }
				                return null;
				            }

				            // Left empty because the UI update is already posted from
				            // doInBackground.
				            @Override
				            protected void onPostExecute(Void result) {
				            }
				        }.execute();
						
						TextView abreAs = new TextView(getContext());
						abreAs.setBackgroundDrawable(null);
						// Opening-hours text sits under the logo at y 72.
						abreAs.setLayoutParams(LayoutUtils.getRelativeLayout(120, 20, 96, 72));
						abreAs.setTextSize(LayoutUtils.getFonteEscalada(10));
						abreAs.setGravity(Gravity.CENTER_HORIZONTAL);
						abreAs.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
						abreAs.setText(estabelecimento.getAbreAs());
						containerItem.addView(abreAs);
						
						FontFitTextView lblOnline = new FontFitTextView(getContext());
						lblOnline.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 112, 32));
						// Only the background image differs between the online and offline states.
						if(estabelecimento.isOnline()){
							lblOnline.setBackgroundResource(R.drawable.bt_online);
						} else {
							lblOnline.setBackgroundResource(R.drawable.bt_offline);
						}
						containerItem.addView(lblOnline);
						
						FontFitTextView lblTempoImg = new FontFitTextView(getContext());
						lblTempoImg.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 32));
						lblTempoImg.setTextColor(Color.BLACK);
						lblTempoImg.setBackgroundResourceToChangeColor(R.drawable.relogio);
						FontFitTextView lblTempoEntrega = new FontFitTextView(getContext());
						lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 42));
						// Falls back to "30-60 min" when the establishment has no delivery-time
						// text.
						lblTempoEntrega.setText((estabelecimento.getTempoEntregaTexto() !=null ? estabelecimento.getTempoEntregaTexto() : "30-60 min"));
						lblTempoEntrega.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						lblTempoEntrega.setTextColor(Color.GRAY);
						lblTempoEntrega.setGravity(Gravity.CENTER);
						lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(11));
						containerItem.addView(lblTempoImg);
						containerItem.addView(lblTempoEntrega);
						
				relativeLayout.addView(containerItem);
			int i = 0;
			if (cardapio.getCategorias() != null
					&& cardapio.getCategorias().isEmpty()) {
				RelativeLayout imgNaoTemselo = new RelativeLayout(getContext());
				imgNaoTemselo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 560, 0, 0));
				relativeLayout.addView(imgNaoTemselo);
			} else {
				int qnt = 0;
				boolean normal = true;
				// Neste app o cardápio é exibido numa lista com adaptador
				if(ApplicationContext.getInstance().getAppNome().equals("constance_burguer")){
					normal = false;
				}
				// List mode sizes the ListView at 135 per product over all categories. For
				// example, categories with 3 and 4 products give 100 + 7 × 135 = 1045. The layout
				// uses getRelativeLayoutSemEscalar, unlike every other position here.
				if(!normal){
					for (CategoriaProduto categoriaProduto : cardapio.getCategorias()) {
						y += (categoriaProduto.getProdutos().size() * 135);
					}
					final ListView listaCardapio = new ListView(getContext());
					listaCardapio.setLayoutParams(LayoutUtils.getRelativeLayoutSemEscalar(480, y, 0, 100));
					listaCardapio.setAdapter(new MyAdapterCardapio(getContext(), cardapio.getCategorias()));

					relativeLayout.addView(listaCardapio);

					// Products are flattened in category order, and the clicked position is used
					// directly as an index. This maps correctly only if the adapter's row i is the
					// i-th product in this same order.
					final List<Produto> produtosAtual = new ArrayList<Produto>();
					for (CategoriaProduto categoriaProduto : cardapio.getCategorias()) {
						for (Produto produto : categoriaProduto.getProdutos()) { 
							produtosAtual.add(produtosAtual.size(), produto);
						}
					}

			        listaCardapio.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			            @Override
			            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l){
			                pedir(produtosAtual.get(position));
			            }
			        });
				}
				if(normal){
					// Normal mode filters by the lowercased search text. Empty text shows every
					// product; otherwise the text is matched against the product's name or its
					// description.
					for (CategoriaProduto categoriaProduto : cardapio.getCategorias()) {
						List<Produto> produtos = categoriaProduto.getProdutos();
						boolean inseriuCategoria = false;
						for (final Produto produto : produtos) {
							qnt++;
							boolean possuiFoto = false;
							String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
							if (pesquisa.equals("") || LayoutUtils.contemTexto(pesquisa, produto.getNome()) || LayoutUtils.contemTexto(pesquisa, produto.getDescricao()))
							{
								// The category header is inserted lazily on the first matching
								// product, so a category with no match gets no header at all.
								if (!inseriuCategoria) {
									inseriuCategoria = true;
									RelativeLayout containerCategoria = new RelativeLayout(getContext());
									containerCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, y));
									// Values -2 and -1 fall back to getCorTextoDestaque; any other
									// value is used as the header color.
									if (ApplicationContext.getInstance().getTextPesquisaColor() != -2 && ApplicationContext.getInstance().getTextPesquisaColor() != -1) {
										containerCategoria.setBackgroundColor(ApplicationContext.getInstance()
												.getTextPesquisaColor());
									} else {
										containerCategoria.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());
									}
									// Each header takes 66 of vertical space before its first
									// product.
									y += 66;
											TextView lblNome = new TextView(getContext());
											lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, 0));
											lblNome.setTextSize(LayoutUtils.getFonteEscalada(16));
											lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
											lblNome.setGravity(Gravity.CENTER);
											lblNome.setTextColor(Color.WHITE);
											lblNome.setText(categoriaProduto.getNome().toUpperCase());
											containerCategoria.addView(lblNome);
									relativeLayout.addView(containerCategoria);
									i++;
								}
								final RelativeLayout containerProduto = new RelativeLayout(getContext());
								containerProduto.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
									final FontFitTextView lblFotoProduto = new FontFitTextView(getContext());
									int espaco = 0;
									// A photo needs a non-empty URL. It sets espaco to 80, which
									// moves the name and description from x 20 to x 100.
									if(produto.getUrlImagem() != null && !produto.getUrlImagem().isEmpty()){
										possuiFoto = true;
										espaco = 80;
										lblFotoProduto.setLayoutParams(LayoutUtils.getRelativeLayout(espaco, espaco, 10, 15));
										LayoutUtils.setBackgroundResourceWeb(produto.getUrlImagem(), lblFotoProduto);
												lblFotoProduto.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View arg0) {
														// The image viewer opens only once the web image has
														// been set as the background.
														if(lblFotoProduto.getBackground() != null)
															PnlImagem.getInstance().show(lblFotoProduto);
													}
												});
										containerProduto.addView(lblFotoProduto);
									}
									
									TextView lblNomeProduto = new TextView(getContext());
												lblNomeProduto.setTextSize(LayoutUtils.getFonteEscalada(14));
											lblNomeProduto.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
											lblNomeProduto.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
											// Newlines and double spaces are stripped for display,
											// but the height below is computed from the unstripped
											// name's length.
											lblNomeProduto.setText(produto.getNome().replace("\n", "").replace("  ", ""));
									containerProduto.addView(lblNomeProduto);
									// Assumes 26 characters per line and 30 per line of height,
									// using integer division. A 25-character name gives (0 + 1) ×
									// 30 = 30; a 30-character name gives (1 + 1) × 30 = 60.
									int alturaNome = (( produto.getNome().length() / 26 + 1)) * 30;
									lblNomeProduto.setLayoutParams(LayoutUtils.getRelativeLayout(292, alturaNome, espaco + 20, 0));
									lblNomeProduto.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
												pedir(produto);
										}
									});

									TextView lblPrecoAntigo = new TextView(getContext());
										lblPrecoAntigo.setTextSize(LayoutUtils.getFonteEscalada(14));
									lblPrecoAntigo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
									lblPrecoAntigo.setTextColor(Color.GRAY);
		                            // Struck through so it reads as the old price; it gets text
		                            // only when valorDe is non-zero.
		                            lblPrecoAntigo.setPaintFlags(lblPrecoAntigo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
									lblPrecoAntigo.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											pedir(produto);
										}
									});
		                            
		                            
									TextView lblPreco = new TextView(getContext());
										lblPreco.setTextSize(LayoutUtils.getFonteEscalada(14));
									lblPreco.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
									lblPreco.setTextColor(ApplicationContext.getInstance().getCorPreco());
									lblPreco.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											pedir(produto);
										}
									});
									// A non-zero valorDe stacks two 26-high labels, old price on
									// top and current price below. Otherwise the price label spans
									// the full name height from y 0.
									if(produto.getValorDe() != null){
										if(produto.getValorDe().doubleValue() != 0){
											lblPrecoAntigo.setLayoutParams(LayoutUtils.getRelativeLayout(100, 26, 372, 0));
											lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, 26, 372, 26));
											lblPrecoAntigo.setText("R$ " + new DecimalFormat("0.00").format(produto.getValorDe()));
										}else{
											lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, alturaNome, 372, 0));
										}
									}else{
										lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, alturaNome, 372, 0));
									}
									// The price shows only when valor is non-zero; otherwise it
									// stays blank unless the option prices below supply one.
									if(produto.getValor() != null && produto.getValor().doubleValue() != 0){
											lblPreco.setText("R$ " + new DecimalFormat("0.00").format(produto.getValor()));
									}
									// Collects distinct option prices. Options with adicional 0
									// and a positive value count from every group. Options with
									// adicional 1, 2 or 3 count only from the first group, because
									// grupo turns false after it, and only when the product's own
									// valor is null or zero. For example, a null-valor product
									// whose first group has adicional-1 options at 20 and 25
									// yields [20, 25].
									if (produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {
										List<Double> precos = new ArrayList<Double>();
										List<GrupoOpcoes> grupos = produto.getOpcoes();
										boolean grupo = true;
										for (GrupoOpcoes grupoOpcoes : grupos) {
											for (OpcaoProduto opcaoProduto : grupoOpcoes.getOpcoes()) {
												// Distinctness relies on Double.equals through
												// contains; an option with a null adicional or null
												// value is skipped.
												if(opcaoProduto.getAdicional() != null && opcaoProduto.getValor() != null && !precos.contains(opcaoProduto.getValor())){
													if(opcaoProduto.getAdicional() == 0 && opcaoProduto.getValor() > 0){
														precos.add(opcaoProduto.getValor());
													}
													if(opcaoProduto.getAdicional() == 3 || opcaoProduto.getAdicional() == 2 || opcaoProduto.getAdicional() == 1){
														boolean entrar = false;
														if(produto != null && produto.getValor() == null){
															entrar = true;
														}else if(produto == null){
															entrar = true;
														}else if(produto.getValor() == null){
															entrar = true;
														} else if(produto.getValor().doubleValue() == 0){
															entrar = true;
														}
														if(entrar && grupo)
															precos.add(opcaoProduto.getValor());
													}
												}
											}
											grupo = false;
										}
										// One price is shown as exact and overrides any valor
										// text. Several are sorted and the lowest is shown as "A
										// partir de"; the format's decimal separator follows the
										// default locale.
										if(precos.size() ==  1){
											lblPreco.setText("R$ " + new DecimalFormat("0.00").format(precos.get(0)));
										}else if(precos.size() > 1){
											Collections.sort(precos);
											lblPreco.setText("A partir de R$ " + new DecimalFormat("0.00").format(precos.get(0)));
											// The longer label needs at least 78 of height, so a
											// shorter name is raised to 78, and the name and price
											// columns are narrowed and shifted to fit.
											if(alturaNome < 78){
												alturaNome = 78;
												lblNomeProduto.setLayoutParams(LayoutUtils.getRelativeLayout(286, alturaNome, espaco + 20, 0));
												lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, alturaNome, 362, 0));
											}
										}
									}
									containerProduto.addView(lblPreco);
									containerProduto.addView(lblPrecoAntigo);
									
									int alturaDescricao = 0;
									TextView lblDescricao ;
									if (produto.getDescricao() != null && !produto.getDescricao().trim().equals("")) {
										int linhas;
										if(produto.getDescricao().length() == 0){
											linhas = 0;
										}else{
											int caracteres = 26;
											if(possuiFoto){
												caracteres = 26;
											}
											// Integer division happens before adding 0.5, so this
											// always equals length / 26 + 1. For example, 60
											// characters give 2 + 0.5, which rounds to 3; 10
											// characters give 0.5, which rounds to 1.
											linhas =  (int) Math.round((produto.getDescricao().length()/caracteres + 0.5));
										}
										// Below 3 lines, 28 per line, so 2 lines give 56. From 3
										// lines on, (linhas - 2) * 26, so 3 lines give 26. The label
										// itself always uses linhas * 28.
										if(linhas < 3){
											alturaDescricao = linhas * 28;
										}else{
											alturaDescricao = ((linhas-2)*26);
										}
										lblDescricao = new TextView(getContext());
										// Placed directly under the name at y alturaNome and sized
										// linhas × 28, independent of alturaDescricao.
										lblDescricao.setLayoutParams(LayoutUtils.getRelativeLayout(360, linhas* 28, espaco + 20, alturaNome));
										lblDescricao.setTextSize(LayoutUtils.getFonteEscalada(14));
										lblDescricao.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
										lblDescricao.setText(produto.getDescricao().replace("\n", "").replace("  ", ""));
										containerProduto.addView(lblDescricao);
										// The whole row becomes tappable only when a description
										// exists; rows without one respond through the name and
										// price labels alone.
										containerProduto.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												
												pedir(produto);
												
											}
										});
										lblDescricao.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View arg0) {
												
													pedir(produto);
												
											}
										});
									}
									int aumentar = 0; 
									// A row whose name was raised to 78 for "A partir de" gets 78
									// extra. Otherwise names of four or more lines get 60, of three 30.
									if(alturaNome == 78){
										aumentar = 78;
									}
									else if((( produto.getNome().length() / 26 + 1)) > 3.5){
										aumentar = 60;
									}
									else if((( produto.getNome().length() / 26 + 1)) > 2.5){
										aumentar = 30;
									}
									// Four height cases, keyed on photo and description. For
									// example, a short name with no photo and no description is 68
									// high; a photo without a description is always 118, whatever
									// aumentar is.
									if(!possuiFoto && alturaDescricao == 0){
										containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 68 + alturaDescricao + aumentar, 0, y));
										y += 68 + alturaDescricao + aumentar;
									} else if (possuiFoto && alturaDescricao == 0) {
										containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 88 + 30 + alturaDescricao, 0, y));
										y += 88 + 30 + alturaDescricao;
									} else if (!possuiFoto && alturaDescricao > 0) {
										containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 140 + alturaDescricao + alturaNome, 0, y));
										y += 140 + (alturaDescricao);
									} else {
										containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 120 + alturaDescricao + aumentar, 0, y));
										y += 120 + (alturaDescricao) + aumentar ;
									}

									relativeLayout.addView(containerProduto);
								i++;
							}
						}
					}
				}
			}
			// The content height is the running y plus 130 of padding, so the last row is not cut
			// off at the bottom of the scroll.
			relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, y + 30 + 100, 0, 0));
			scrollView.addView(relativeLayout);
			
			scrollView.scrollTo(0, 0);
			scrollView.pageScroll(ScrollView.FOCUS_UP);
			scrollView.smoothScrollTo(0, 0);
			
		}

	}

	/**
	 * With fazendoPedido set, ordering requires delivery or table ordering. The closed check
	 * blocks only delivery establishments, so an offline establishment with table ordering alone
	 * still proceeds. Products with options go to the option screen, and the rest go straight to
	 * confirmation. Without fazendoPedido, only delivery establishments react.
	 */
	public void pedir(Produto produto) {
		// Estabelecimento com delivery que está fechado não permite pedir o produto.
		if(fazendoPedido){
			if(estabelecimento.isPossuiEntrega() || estabelecimento.isPossuiPedidoMesa()){
				
				if(!estabelecimento.isOnline() && estabelecimento.isPossuiEntrega()){
					PnlMensagem.getInstance().showMessage("Este estabelecimento está fechado no momento.", PnlMensagem.TIPO_MENSAGEM, null);
				}else{
					if(produto.getOpcoes() != null && produto.getOpcoes().size() > 0){
						PnlTelaOpcaoProduto.getInstance().atualizarDados(produto);
						LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
					}else{
						ItemPedido itemProduto = new ItemPedido();
						itemProduto.setProduto(produto);
						itemProduto.setQuantidade(1);
						// Snapshots the current price into the item; this is null for products
						// priced only through options.
						itemProduto.setValorProdutoHistorico(produto.getValor());
						itemProduto.setItensOpcaoProduto(null);
						PnlTelaConfirmarPedido.getInstance().atualizarDados(itemProduto);
						LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
					}
				}
			}
		}else{
			if(estabelecimento.isPossuiEntrega()){
				// The delivery item list is emptied before the establishment opens with this
				// product.
				PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
				PnlTelaInicial.getInstance(false).abrirEstabelecimentoDelivery(estabelecimento, produto);
			}
		}
	}

	/**
	 * Must be called before atualizar, because atualizar and its rendering read estabelecimento
	 * without a null check.
	 */
	void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;		
	}

}
