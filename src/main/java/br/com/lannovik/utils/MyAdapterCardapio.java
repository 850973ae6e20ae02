/*
 * Turns a menu of categories into one scrolling product list for a ListView. The category
 * constructor flattens every category's products into a single list and tags each product with its
 * category. getView then decides for each row whether to show the category header, fills recycled
 * row views through a holder, and derives the price label from the base price or the product's
 * options. Colors come from the ApplicationContext singleton and pixel sizes from the main
 * activity's display density, so both must be set before rows are drawn.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lannovik.model.CategoriaProduto;
import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Produto;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows all products of all categories as one flat list, with a category header only on the first
 * product of each category.
 */
public class MyAdapterCardapio extends BaseAdapter {
	private Context context;
	private List<Produto> produtos;
	private List<CategoriaProduto> categorias;
	
/**
 * Scratch list that is rebuilt on every getView call; it carries no state from one row to the
 * next.
 */
private List<CategoriaProduto> categoriasSairam;

	@Override
	public int getCount() {
		return produtos.size();
	}

	@Override
	public Object getItem(int position) {
		return produtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    /**
     * Takes a product list that is already flat; categorias stays null and retirar is not read.
     * getView calls obterCategoria().getNome() on every product, so each product must already
     * carry its category.
     */
    public MyAdapterCardapio(Context context, List<Produto> produtos, int retirar) {
        this.context = context;
        this.produtos = produtos;
        this.categoriasSairam = new ArrayList<CategoriaProduto>();
    }

	public MyAdapterCardapio(Context context, List<CategoriaProduto> categorias) {
		this.context = context;
		this.categorias = categorias;
		
		
		this.categoriasSairam = new ArrayList<CategoriaProduto>();
		
		produtos = new ArrayList<Produto>();
		for (CategoriaProduto categoria : this.categorias) {
			for (Produto produto : categoria.getProdutos()) {
				produto.definirCategoria(categoria);
				// Appending at size() keeps category order, then product order within each
				// category, so each category's products sit together under the one header that
				// getView shows.
				produtos.add(produtos.size(), produto);
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		boolean exibirCategoria = true;
		Produto produto = produtos.get(position);

		// The header shows only on a category's first product: categoriasSairam is refilled with the
		// categories of the rows above this one, so scrolling back shows it again. The check relies
		// on CategoriaProduto equality.
		categoriasSairam.clear();
		for (int i = 0; i < position; i++) {
			categoriasSairam.add(produtos.get(i).obterCategoria());
		}
		if(categoriasSairam.contains(produto.obterCategoria())){
			exibirCategoria = false;
		}else{
			categoriasSairam.add(produto.obterCategoria());
		}
	

		Viewholder viewholder;
		
		// Inflation and findViewById run only for a new row. Recycled rows reuse the Viewholder
		// stored in the view's tag, so the fonts and colors set here persist across reuse.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.activity_cardapio, null);
			viewholder = new Viewholder();
			viewholder.categoria = (TextView) view.findViewById(R.id.categoria);
			viewholder.produto = (TextView) view.findViewById(R.id.produto);
			viewholder.descricao = (TextView) view.findViewById(R.id.descricao);
			viewholder.preco = (TextView) view.findViewById(R.id.preco);

			viewholder.preco.setTextSize(LayoutUtils.getFonteEscalada(12));
			viewholder.preco.setTextColor(Color.rgb(48, 146, 57));

			viewholder.produto.setTextSize(LayoutUtils.getFonteEscalada(16));
			viewholder.produto.setTextColor(ApplicationContext
					.getInstance().getCorTitulosLabelPadrao());

			viewholder.descricao.setTextSize(LayoutUtils.getFonteEscalada(14));
			viewholder.descricao.setTextColor(ApplicationContext
					.getInstance().getCorSubtitulos());

			
			
			viewholder.imagemProduto = (ImageView) view.findViewById(R.id.imagemProduto);
			view.setTag(viewholder);
		} else {
			viewholder = (Viewholder) view.getTag();
		}

		
		
		
		// Both branches set visibility and padding because a recycled view may still hold the
		// previous product's state. With a header, the price gets 35dp of top padding.
		if(exibirCategoria){
		 viewholder.preco.setPadding(0, getPixel(35), 0, 0);
			viewholder.categoria.setVisibility(View.VISIBLE);
			
		}else{
			viewholder.categoria.setVisibility(View.GONE);
			viewholder.preco.setPadding(0, 0, 0, 0);
		}
		
		// Title and description are indented 70dp when an image is shown and 10dp otherwise.
		if(produto.getUrlImagem() != null && !produto.getUrlImagem().isEmpty()){
			LayoutUtils.carregarImagem(produto.getUrlImagem(), viewholder.imagemProduto);
			viewholder.imagemProduto.setVisibility(View.VISIBLE);
			
			 viewholder.produto.setPadding(getPixel(70), 0, 0, 0);
			 viewholder.descricao.setPadding(getPixel(70), 0, 0, 0);


		}else {
			 viewholder.produto.setPadding(getPixel(10), 0, 0, 0);
			 viewholder.descricao.setPadding(getPixel(10), 0, 0, 0);
			
			viewholder.imagemProduto.setVisibility(View.GONE);
		}
		
		
		viewholder.categoria.setText(produto.obterCategoria().getNome().toUpperCase());
		viewholder.categoria.setTextSize(LayoutUtils.getFonteEscalada(16));
		viewholder.categoria.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		viewholder.categoria.setGravity(Gravity.CENTER);
		viewholder.categoria.setTextColor(Color.WHITE);

		// When the search text color is -1 or -2, the highlight color fills the header instead.
		if (ApplicationContext.getInstance().getTextPesquisaColor() == -2
				|| ApplicationContext.getInstance().getTextPesquisaColor() == -1) {
			viewholder.categoria.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());
		} else {
			viewholder.categoria.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
		}

		
		viewholder.produto.setText(produto.getNome());
		// The base price is written only when it is set and non-zero, else cleared. Option prices
		// below can overwrite it.
		if (produto.getValor() != null && produto.getValor() != 0) {
			viewholder.preco.setText("R$ "+new DecimalFormat("0.00").format(produto.getValor()));
		} else {
			viewholder.preco.setText("");
		}
		List<Double> precos;

		// Collects option prices, skipping nulls and duplicate values. An option with adicional 0
		// and a positive value counts from any group. Adicional 1 or 2 counts only in the first
		// group, and only when the product has no base price or a base price of 0. Example: base
		// price 0 and first-group options of 25 and 20 with adicional 1 give [25, 20], sorted to
		// [20, 25], so the label is 'A partir de R$ ' plus 20 with two decimals. A single price
		// prints without the prefix.
		if (produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {
			precos = new ArrayList<Double>();
			List<GrupoOpcoes> grupos = produto.getOpcoes();
			boolean grupo = true;
			for (GrupoOpcoes grupoOpcoes : grupos) {
				List<OpcaoProduto> opcoes = grupoOpcoes.getOpcoes();
				for (OpcaoProduto opcaoProduto : opcoes) {
					if(opcaoProduto.getAdicional() == null || opcaoProduto.getValor() == null || precos.contains(opcaoProduto.getValor())) continue;
					
					
					if(opcaoProduto.getAdicional() == 0 && opcaoProduto.getValor() > 0){
						precos.add(opcaoProduto.getValor());
					}
					
					if (opcaoProduto.getAdicional() == 2 || opcaoProduto.getAdicional() == 1) {
						boolean entrar = false;
						if(produto != null && produto.getValor() == null){
							entrar = true;
						}else if(produto == null){
							entrar = true;
						}else if(produto.getValor() == null){
							entrar = true;
						}else if(produto.getValor() == 0){
							entrar = true;
						}
						if(entrar && grupo){
							precos.add(opcaoProduto.getValor());
						}
					}
				}
				// Cleared after the first group, so adicional 1 and 2 prices from later groups are
				// never collected.
				grupo = false;
			}
			// With no collected prices, the base price label set above is kept.
			if(precos.size() == 1){
				viewholder.preco.setText("R$ "+new DecimalFormat("0.00").format(precos.get(0)));
			}else if(precos.size() > 1){
				Collections.sort(precos);
				viewholder.preco.setText("A partir de R$ "+new DecimalFormat("0.00").format(precos.get(0)));
			}
		}
		if (produto.getDescricao() != null && !produto.getDescricao().isEmpty()) {
			viewholder.descricao.setText(produto.getDescricao());
			viewholder.descricao.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the description still reserves its space in the row.
			viewholder.descricao.setVisibility(View.INVISIBLE);

		}
		
		System.out.println("Height aqui: "+view.getRootView().getHeight());
		
		return view;
	}
	/**
	 * Converts dp to pixels using the main activity's density, truncating the result: at density
	 * 2.0, 35dp gives 70px; at 2.5 it gives 87px.
	 */
	private int getPixel(int dp) {
		float scale = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class Viewholder {
		TextView categoria;
		TextView produto;
		TextView descricao;
		TextView preco;
		ImageView imagemProduto;

		
	}

}
