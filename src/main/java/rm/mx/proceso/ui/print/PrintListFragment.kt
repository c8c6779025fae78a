/*
 * Shows the articles of one printed magazine issue as a single unpaged list, using its own layout
 * and a print-specific adapter. newInstance stores the issue id in the arguments, and the issue
 * property reads it back. onCreate assigns loadFun, which fetches the weekly feed only when an
 * account of the app's type exists. Without one, it shows a dialog that closes the host activity.
 */
package rm.mx.proceso.ui.print

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import retrofit.Callback

import rm.mx.proceso.R
import rm.mx.proceso.account.AccountAuthenticator
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.service.RssClient
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.ui.account.LoginActivity
import rm.mx.proceso.ui.news.AbstractNewsListFragment
import rm.mx.proceso.utils.bindArg
import rm.mx.proceso.utils.accountManager
import rm.mx.proceso.utils.put

class PrintListFragment : AbstractNewsListFragment() {

    companion object {
        /**
         * The key is prefixed with the class name so it stays distinct from other argument keys in
         * the same bundle.
         */
        val ISSUE = "${PrintListFragment::class.java.name}.Companion.ISSUE"

        fun newInstance(issue: Long): PrintListFragment = PrintListFragment().apply {
            arguments = Bundle().apply { put(ISSUE, issue) }
        }
    }

    /**
     * Read from the arguments under ISSUE, so the fragment must be built through newInstance or be
     * given that key.
     */
    val issue: Long by bindArg(ISSUE)

    /**
     * A whole issue comes in one request, and loadFun ignores its page parameter.
     */
    override val paging: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first account of ACCOUNT_TYPE is used, and its name is sent along with the issue id.
        loadFun = { call: Callback<Rss>, page: Int ->
            val mgr = context.accountManager
            val account = mgr.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE).firstOrNull()
            if (account != null) {
                RssClient.service.getWeekly(issue, account.name, call) // Hacemos la llamada
            } else {
                // With no account the callback is never passed to a request. The dialog cannot be
                // cancelled, so both buttons finish the activity.
                AlertDialog.Builder(context)
                        .setTitle("No se encontraron credenciales")
                        .setMessage("Necesita iniciar sesión para ver el contenido de Revista Impresa.")
                        .setPositiveButton("Iniciar sesión", { d, _ ->
                            activity?.finish()
                            startActivity(Intent(this@PrintListFragment.context, LoginActivity::class.java))
                        })
                        .setNegativeButton("Regresar", { d, _ -> activity?.finish(); d.dismiss() })
                        .create()
                        .apply { setCancelable(false) }
                        .show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frag_print_list, container, false)
    }

    override fun buildAdapter(): AbstractListAdapter<Rss.Item> = PrintListAdapter(context)

}
