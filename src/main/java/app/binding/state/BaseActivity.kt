package app.binding.state

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity every screen extends.
 */
abstract class BaseActivity : AppCompatActivity()
