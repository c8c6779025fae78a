package rm.mx.proceso.ui.print

import android.content.Intent
import android.view.View
import rm.mx.proceso.rest.model.Catalogue

// Click handler for a cover: opens the list of the cover's issue.
internal class CoverClickListener(private val cover: Catalogue.Cover, private val adapter: PrintAdapter, private val holder: PrintViewHolder)
    : (View?) -> Unit {

    override fun invoke(v: View?) {
        // Starts from the adapter's context; the cover's issue is handed over as
        // PrintListActivity.EXTRA_ISSUE.
        adapter.context.startActivity(Intent(adapter.context, PrintListActivity::class.java).apply { putExtra(PrintListActivity.EXTRA_ISSUE, cover.issue) })
    }

}
