// Stand-in for kotlin-android-extensions (kotlinx.android.synthetic, a Gradle compiler plugin): the
// views of layout activity_delete_member as properties of the activity showing it.
package kotlinx.android.synthetic.main.activity_delete_member

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.orange.orangeim.R
import com.orange.orangeutils.view.TopView

val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Activity.mHeaderView: TopView get() = findViewById<TopView>(R.id.mHeaderView)!!
