// Stand-in for EmojiEditTextHelper: keeps the EditText it serves.
package emoji

import android.widget.EditText

class EditTextHelper(val editText: EditText)
