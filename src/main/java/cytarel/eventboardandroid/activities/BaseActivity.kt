package cytarel.eventboardandroid.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of PreflightActivity; its Hilt_PreflightActivity sits between the two.
 */
open class BaseActivity : AppCompatActivity()
