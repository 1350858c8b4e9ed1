/*
 * Lets the user type a text item and choose its colour and font, then returns all three to the
 * caller. onCreate prefills the text, colour and font from the launching intent and loads the font
 * list from assets in a coroutine, then fills the spinner. Colour changes come back through the
 * picker callbacks, and font changes come from the spinner listener; both update the preview
 * EditText at once. Tapping done trims the text and returns it with the current textColor and
 * fontName under the same extra keys that were read in.
 */
package com.vallerel.photooncake.collage_lib_editor.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.collage.save.BaseActivity
import com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog
import com.vallerel.photooncake.photoeditor.collage.R
import font.FontItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.widget.AdapterView
import fontutil.FontUtils
import app.editor.listener.MenuCallback

class ActivityAddTextItemActivity : BaseActivity(), MenuCallback,ColorPickerDialog.ColorPickerListener {

    private lateinit var fontSpinner: Spinner
    private lateinit var textInput: EditText
    /**
     * Starts as black and is replaced by the "color" extra when the intent has one.
     */
    private var textColor: Int = Color.BLACK
    /**
     * Null until it is set from the intent or from the first asset font; it is sent back as the
     * "font" extra.
     */
    private var fontName: String? = null
    /**
     * Created on the first colour tap and reused after that.
     */
    private var colorPicker: ColorPickerDialog? = null
    /**
     * Stays null until the coroutine has read the assets, so getFontName cannot fall back to a
     * font before then.
     */
    private var fontItems: List<FontItem>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_add_txt)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.app_name)
        }



        findViewById<View>(R.id.colorView).setOnClickListener { openColorDialog() }

        fontSpinner = findViewById(R.id.spinner)
        textInput = findViewById(R.id.editText)


        textColor = intent.getIntExtra("color", textColor)
        fontName = intent.getStringExtra("font")

        textInput.setTextColor(textColor)
        val text = intent.getStringExtra("content")
        // A missing or empty "content" extra leaves the field blank.
        if (text != null && text.isNotEmpty()) textInput.setText(text)

        // Reading the asset folder runs off the main thread inside getAssetFonts. The adapter,
        // selection and listener are set here, once the list exists.
        lifecycleScope.launch {
            val fontItems = getAssetFonts()
            val items = mutableListOf<String>()
            for (i in fontItems) {
                items.add(i.fontName)
            }
            // This is saved to the field before getFontName runs, so its fallback to the first
            // font can see the list.
            this@ActivityAddTextItemActivity.fontItems = fontItems
            ArrayAdapter<String>(
                this@ActivityAddTextItemActivity,
                android.R.layout.simple_spinner_item,
                items
            ).apply {
                this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                fontSpinner.adapter = this
            }

            val name = getFontName()
            // indexOf matches on the exact font name string.
            val currentIndex = items.indexOf(name)

            fontSpinner.setSelection(currentIndex)
            fontSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Only the name is stored here; the typeface is looked up again from that name
                    // on each selection.
                    fontName = fontItems?.get(position)?.fontName
                    textInput.typeface = FontUtils.getTypeface(this@ActivityAddTextItemActivity, fontName)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /** The fonts in assets/fonts, read off the main thread. */
    private suspend fun getAssetFonts(): List<FontItem> = withContext(Dispatchers.IO) {
        (assets.list("fonts") ?: emptyArray()).sorted().map { FontItem(it) }
    }

    /** The font now chosen: the one passed in, else the first of the list. */
    private fun getFontName(): String? {
        if (fontName == null) fontName = fontItems?.firstOrNull()?.fontName
        return fontName
    }

    private fun openColorDialog() {
        // show() returns Unit, so the elvis branch runs only when colorPicker is null. That null
        // case builds the dialog with the current colour and shows it.
        colorPicker.let {
            it?.show(supportFragmentManager, "tag")
        } ?: run {
            colorPicker = ColorPickerDialog(
                this, textColor
            )
            colorPicker?.apply {
                show(supportFragmentManager, "tag")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.itemId) {
            android.R.id.home -> {
                // Leaves without calling setResult, so the caller gets no text back.
                super.onBackPressed()
            }
            R.id.action_done -> {
                try
                {
                    val text = textInput.text.toString()
                    val cleanedText: String

                    // The loop below trims from both ends. Any char with code <= 0x20, such as tab
                    // or newline, counts as blank. First start moves right to the first visible
                    // char, then end moves left to the last visible one.
                    var start = 0
                    var end = text.length - 1
                    var startFound = false

                    while (start <= end) {
                        // Once the first visible char is found, the same variable checks end
                        // instead of start.
                        val charToCheckAtStart = if (startFound) end else start
                        val isWhitespace = text[charToCheckAtStart].code <= 0x20 // ASCII space
                        if (!startFound)  // still looking for first non-space character
                        {
                            if (!isWhitespace) startFound = true
                            else start++
                        } else  // startFound == true and end still stays ahead of start
                        {
                            // still searching for the last non-space character
                            if (isWhitespace) end--
                            else break  // reached a non-space character
                        }
                    }
                    // Example: "  hi " gives start=2 and end=3, so the result is "hi". Text that
                    // is all blank runs start up to the length, and empty text never enters the
                    // loop. Either way the result is "".
                    cleanedText = text.subSequence(start, end + 1).toString()

                    val resultIntent = Intent().apply {
                        putExtra("content", cleanedText)
                        putExtra("color", textColor)
                        putExtra("font", fontName)
                    }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }
            else -> {

                result = super.onOptionsItemSelected(item)
            }
        }
        return result
    }

    /**
     * Both this and onItemChanged store the colour and recolour the preview in the same way.
     */
    override fun onColorChanged(pickedColor: Int)
    {
        textColor = pickedColor
        textInput.setTextColor(textColor)
    }

    /**
     * Returns the current text colour.
     */
    override fun getSelection(): Int {
        return textColor
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_txt_add_done, menu)
        return true
    }

    override fun onItemChanged(pickedColor: Int) {
        textColor = pickedColor
        textInput.setTextColor(textColor)
    }


}
