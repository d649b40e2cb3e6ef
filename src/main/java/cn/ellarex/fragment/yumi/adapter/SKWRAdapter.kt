/*
 * Binds a mixed list of SearchRecData rows into four layouts chosen by item type, and reports
 * every tap through the single belrivelClick callback as the row's item type plus the tapped word.
 * Ingredient rows show one title, compose rows fill a TagFlowLayout from recommendIngredientList,
 * and the two list types share a parent layout holding a nested vertical RecyclerView driven by
 * AdapterItem. The owner must set belrivelClick for taps to be delivered; while it is null, safe
 * calls drop them.
 */
package cn.ellarex.fragment.yumi.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrivel.jiachangcai.R
import cn.ellarex.fragment.yumi.model.SearchRecData
import cn.ellarex.fragment.yumi.util.SimpleItemDecoration

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SKWRAdapter(val list: List<SearchRecData>) : BaseMultiItemQuickAdapter<SearchRecData, BaseViewHolder>(list) {


    /**
     * REC_PUTONG_LIST_ITEM and REC_REC_LIST_ITEM map to the same parent layout, so convert must
     * tell them apart by itemViewType rather than by layout.
     */
    init {
        addItemType(SearchRecData.REC_MATR_ITEM,R.layout.adapter_search_rec_matr_item)
        addItemType(SearchRecData.REC_COMPOSE_ITEM,R.layout.adapter_search_rec_compose_item)
        addItemType(SearchRecData.REC_PUTONG_LIST_ITEM,R.layout.adapter_search_rec_default_parent)
        addItemType(SearchRecData.REC_REC_LIST_ITEM,R.layout.adapter_search_rec_default_parent)
    }

    /**
     * Child adapter for the nested list; type is the parent row's item type and is fixed for the
     * adapter's lifetime.
     */
    inner class AdapterItem(val dlist:MutableList<String>,val type:Int):BaseQuickAdapter<String,BaseViewHolder>(R.layout.adapter_search_rec_default_item,dlist){
        override fun convert(helper: BaseViewHolder?, item: String?) {
            // Both markers are hidden before the text is set because row views are recycled, so
            // only the check below can turn the rec marker back on.
            helper?.setVisible(R.id.rec,false)?.setVisible(R.id.hot,false)?.setText(R.id.name,item!!)
            if( type == SearchRecData.REC_REC_LIST_ITEM){
                helper?.setVisible(R.id.rec,true)
            }
        }
    }

    /**
     * Null items are skipped; otherwise the branch is picked by the holder's view type, which the
     * base adapter takes from the item.
     */
    override fun convert(helper: BaseViewHolder?, item: SearchRecData?) {
        if(item == null) return
        val itemType = helper?.itemViewType
        when(itemType){
            SearchRecData.REC_MATR_ITEM ->{
                            helper?.setText(butterknife.R.id.title,"搜索食材\"${item.matrWord}\"的全部做法")
                helper?.setOnClickListener(com.meishu.sdk.R.id.container) {
                    belrivelClick?.belrivelClick(item.getItemType(), item.getMatrWord())
                }
            }

            SearchRecData.REC_COMPOSE_ITEM ->{
                val flowLayout = helper?.getView<TagFlowLayout>(R.id.flowLayout)
                // Each tag view is inflated against flowLayout with attachToRoot false, so the
                // layout adds the returned view itself.
                flowLayout?.adapter = object : TagAdapter<String?>(item.recomSk?.data?.recommendIngredientList) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: String?
                    ): View {
                      val view =   LayoutInflater
                            .from(mContext)
                            .inflate(
                                R.layout.adapter_search_tag_rec_zuhe_item,
                                flowLayout,
                                false
                            )
                        val tv = view.findViewById<TextView?>(R.id.tv_tag_name)
                        tv.text = t!!
                        return view
                    }
                }
                //为标签添加点击事件
                flowLayout?.setOnTagClickListener { view, position, parent ->
                    item.recomSk?.data?.let {
                        // A position beyond the list consumes the click without calling back, so a
                        // stale tag cannot index past the end.
                        if (position >= it.recommendIngredientList.size) {
                            return@setOnTagClickListener true
                        }
                        belrivelClick?.belrivelClick(item.getItemType(), it.recommendIngredientList[position])
                    }
                    // Returning true marks the tag click as handled, including when data is null.
                    true
                }

            }

            SearchRecData.REC_PUTONG_LIST_ITEM,
                SearchRecData.REC_REC_LIST_ITEM ->{
                // A new layout manager and child adapter are set on every bind, so a recycled row
                // never shows the previous row's words.
                val mRecyclerView = helper!!.getView<RecyclerView>(R.id.mRecyclerView)
               mRecyclerView.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
                val dlist:MutableList<String> = mutableListOf<String>();
                // When recomSk or data is null, dlist stays empty and the nested list shows no
                // rows.
                item.recomSk?.data?.let {
                    when(helper?.itemViewType){
                        SearchRecData.REC_PUTONG_LIST_ITEM ->{
                            dlist.addAll(it.recipeTipsSearchList!!)
                        }

                        SearchRecData.REC_REC_LIST_ITEM ->{
                            dlist.addAll(it.associationalWordList!!)
                        }
                    }
                }
                val adapter = AdapterItem(dlist,item.getItemType())
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    if(position < dlist.size && position > -1){
                        belrivelClick?.belrivelClick(item.getItemType(), dlist[position])
                    }
                }
                mRecyclerView.adapter = adapter
                // The decoration is added only once per RecyclerView, so rebinding a recycled row
                // does not stack dividers.
                if(mRecyclerView.itemDecorationCount == 0 ){
                    mRecyclerView.addItemDecoration(SimpleItemDecoration())
                }
            }
        }

    }

    /**
     * Callback contract: type is the tapped row's item type and name is the word shown, such as
     * matrWord for ingredient rows.
     */
    interface BelrivelClick{
        fun belrivelClick(type:Int,name:String)
    }
    var belrivelClick: BelrivelClick? = null
}
