// Stand-in for kotlin-android-extensions (kotlinx.android.synthetic, a Gradle compiler plugin): the
// views of layout activity_contact_select as properties of the activity showing it.
package kotlinx.android.synthetic.main.activity_contact_select

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.orange.orangeim.R
import com.orange.orangeutils.view.TopView

val Activity.headerView: TopView get() = findViewById<TopView>(R.id.headerView)!!
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Activity.bottomRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.bottomRecyclerView)!!
val Activity.tv_ok: TextView get() = findViewById<TextView>(R.id.tv_ok)!!
