/*
 * Bullets each line of a TextView's first paragraph, meaning everything before the first blank
 * line, with one BulletSpan per line; later paragraphs keep plain text.
 */
package com.garrira.app.common.util

import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView

object TextViewUtil {

    fun TextView.convertTextToBulletPoints(){
        val str = SpannableString(text)

        // For "a\nb\n\nc" the result is 3, so the lines are "a" and "b". With no blank line, the
        // whole text is used.
        val idxEndOfFirstParagraph = text.indexOf("\n\n").let { if (it == -1) text.length else it }
        val lines = text.subSequence(0, idxEndOfFirstParagraph).split("\n")

        var idxBullet: Int
        lines.forEachIndexed { idx, line ->
            idxBullet = if (idx == 0) 0 else text.indexOf(line)
            // From API 28 the bullet takes the text colour and a radius of 10; older versions set
            // only the gap width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                str.setSpan(BulletSpan( 10,  currentTextColor, 10),  idxBullet, idxBullet + line.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                str.setSpan(BulletSpan( 10),  idxBullet, idxBullet + line.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        text = str
    }
}
