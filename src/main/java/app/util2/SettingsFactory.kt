/*
 * Groups a kind-selected dagger factory with static helpers. b() returns a value chosen by kind,
 * read from measurement holders for kinds 3–11 and from Y2_2 for any other kind. get() does not
 * read kind and builds a per-priority configuration map wrapped in e6.b_2. The companion holds
 * shared instances for kinds 3–12, a month-order check, an integer clamp, a D_2 to u_2 conversion
 * and two lenient "%s" formatters. Both formatters replace placeholders left to right and append
 * surplus arguments in brackets.
 */
package app.util2

import P6.H
import P6.M_2
import W0.D_2
import W0.u_2
import com.google.android.gms.internal.measurement.P2_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a2_2
import com.google.android.gms.internal.measurement.n2_2
import com.google.android.gms.internal.measurement.o2_2
import common.AppComponentHolder
import java.time.YearMonth
import java.util.Arrays
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

class SettingsFactory(val kind: Int) : dagger.internal.Factory<Any?>, H {
    public companion object {
        /**
         * One shared instance per kind from 3 to 12; kind 12 reaches the else branch of b().
         */
        @JvmField
        val CONFIG_SLOT_3: SettingsFactory = SettingsFactory(3)

        @JvmField
        val CONFIG_SLOT_4: SettingsFactory = SettingsFactory(4)

        @JvmField
        val CONFIG_SLOT_5: SettingsFactory = SettingsFactory(5)

        @JvmField
        val CONFIG_SLOT_6: SettingsFactory = SettingsFactory(6)

        @JvmField
        val CONFIG_SLOT_7: SettingsFactory = SettingsFactory(7)

        @JvmField
        val CONFIG_SLOT_8: SettingsFactory = SettingsFactory(8)

        @JvmField
        val CONFIG_SLOT_9: SettingsFactory = SettingsFactory(9)

        @JvmField
        val CONFIG_SLOT_10: SettingsFactory = SettingsFactory(10)

        @JvmField
        val CONFIG_SLOT_11: SettingsFactory = SettingsFactory(11)

        @JvmField
        val CONFIG_SLOT_12: SettingsFactory = SettingsFactory(12)

        @JvmStatic
        fun checkMonthRange(
            startMonth: YearMonth,
            endMonth: YearMonth,
        ) {
            // Equal months pass; an endMonth before startMonth throws IllegalStateException.
            check(endMonth >= startMonth) { "startMonth: $startMonth is greater than endMonth: $endMonth" }
        }

        @JvmStatic
        fun clamp(
            value: Int,
            min: Int,
            max: Int,
        ): Int {
            // For example, clamp(15, 0, 10) returns 10 and clamp(-2, 0, 10) returns 0. If min >
            // max, any value below min still returns min.
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        @JvmStatic
        fun toPeriod(workSpec: D_2): u_2 {
            // The new u_2 takes its id from a and its second argument from t.
            val id = workSpec.a
            return u_2(id, workSpec.t)
        }

        @JvmStatic
        fun formatTemplate(
            template: String?,
            vararg args: Any?,
        ): String {
            // A null template becomes the text "null".
            var text: String = template.toString()
            // The argument array is overwritten in place with each argument's string form.
            val values: Array<Any?> = args as Array<Any?>
            var i = 0
            while (i < values.size) {
                val value = values[i]
                // A null argument becomes "null". If toString throws, a warning is logged and the
                // value becomes "<Class@hash threw ExceptionClass>", so formatting itself never
                // fails on a bad argument.
                values[i] = (
                    value?.let {
                        try {
                            it.toString()
                        } catch (e: Exception) {
                            val name: String = it::class.java.getName()
                            val hexString: String = Integer.toHexString(System.identityHashCode(it))
                            val sb: StringBuilder =
                                StringBuilder(
                                    name.length + 1 + hexString.length,
                                ).append(name).append('@').append(hexString)
                            Logger.getLogger("com.google.common.base.Strings").log(
                                Level.WARNING,
                                "Exception during lenientFormat for $sb",
                                e,
                            )
                            val name2: String = e::class.java.getName()
                            StringBuilder(
                                9 + name2.length + sb.length,
                            ).append("<").append(sb).append(" threw ")
                                .append(name2)
                                .append(">")
                                .toString()
                        }
                    } ?: "null"
                )
                i++
            }
            // The capacity guesses about 16 characters per argument on top of the template.
            val sb2: StringBuilder = StringBuilder(text.length + (values.size * 16))
            var length: Int = 0
            var i2: Int = 0
            while (i2 < values.size) {
                // The search starts just past the last placeholder used. For example,
                // formatTemplate("a %s b %s", "x") gives "a x b %s", because the second "%s" has
                // no argument.
                val indexOf: Int = text.indexOf("%s", length)
                if (indexOf == -1) {
                    break
                }
                sb2.append(text, length, indexOf)
                sb2.append(values[i2])
                i2++
                length = indexOf + 2
            }
            sb2.append(text, length, text.length)
            // Arguments without a placeholder are appended in brackets.
            if (i2 < values.size) {
                sb2.append(" [")
                // For example, formatTemplate("%s", 1, 2, 3) fills the placeholder with 1 and then
                // appends " [2, 3]", giving "1 [2, 3]".
                sb2.append(values[i2])
                while (true) {
                    val i22: Int = i2 + 1
                    if (i22 >= values.size) {
                        break
                    }
                    sb2.append(", ")
                    sb2.append(values[i22])
                    i2 = i22
                }
                sb2.append(']')
            }
            text = sb2.toString()
            return text
        }

        /**
         * Gives the same result as formatTemplate but takes a non-null template and logs through
         * logp with the class and method names given.
         */
        @JvmStatic
        fun formatTemplateSafe(
            template: String,
            vararg args: Any?,
        ): String {
            var text: String = template
            val values: Array<Any?> = args as Array<Any?>
            var i = 0
            while (i < values.size) {
                val value = values[i]
                values[i] = (
                    value?.let {
                        try {
                            it.toString()
                        } catch (e: Exception) {
                            val valueOf =
                                it::class.java.getName() + '@' + Integer.toHexString(System.identityHashCode(it))
                            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $valueOf", e)
                            "<" + valueOf + " threw " + e::class.java.getName() + ">"
                        }
                    }
                        ?: "null"
                )
                i++
            }
            var i2: Int = 0
            val sb: StringBuilder = StringBuilder(values.size * 16 + text.length)
            var i3: Int = 0
            var length: Int = 0
            while (i2 < values.size) {
                val indexOf: Int = text.indexOf("%s", i3)
                if (indexOf == -1) {
                    break
                }
                sb.append(text, i3, indexOf)
                sb.append(values[i2])
                i3 = indexOf + 2
                i2++
            }
            sb.append(text, i3, text.length)
            // Arguments without a placeholder are appended in brackets.
            if (i2 < values.size) {
                sb.append(" [")
                // Here length is the index of the next surplus argument, not a text offset.
                length = i2 + 1
                sb.append(values[i2])
                while (length < values.size) {
                    sb.append(", ")
                    sb.append(values[length])
                    length++
                }
                sb.append(']')
            }
            text = sb.toString()
            return text
        }
    }

    /**
     * Only kinds 3 to 11 have their own branch; every other kind, including 0–2 and 12, returns
     * Z2_2's b().
     */
    override fun b(): Any? {
        when (this.kind) {
            3 -> {
                M_2.a
                // The holder's value must be an o2_2, or the cast throws ClassCastException.
                return (n2_2.b.a.a as o2_2).c()
            }
            4 -> {
                M_2.a
                return a2_2.b.get().k0()
            }
            5 -> {
                M_2.a
                return a2_2.b.get().b0()
            }
            6 -> {
                M_2.a
                return a2_2.b.get().n0()
            }
            7 -> {
                M_2.a
                return a2_2.b.get().X()
            }
            8 -> {
                M_2.a
                // e() is converted with toInt() so this kind yields an Int.
                return a2_2.b.get().e().toInt()
            }
            9 -> {
                M_2.a
                return a2_2.b.get().t()
            }
            10 -> {
                M_2.a
                return a2_2.b.get().R()
            }
            11 -> {
                M_2.a
                return P2_2.b.get().e()
            }
            else ->
                return (Y2_2.b.a.a as Z2_2).b()
        }
    }

    // Builds the scheduling configuration with one entry per priority.
    override fun get(): Any? {
        // h and the filled map are the two inputs to the e6.b_2 returned at the end.
        val h = AppComponentHolder(23)
        val configs: HashMap<V5.e_2, e6.c_2> = HashMap()

        val defaultPriority = V5.e_2.DEFAULT
        // This one empty flag set is shared by the DEFAULT and HIGHEST entries.
        val set: Set<e6.e_2.b_2> = Collections.emptySet()

        if (set == null)
            throw NullPointerException("Null flags")
        configs[defaultPriority] = e6.c_2(30000L, 86400000L, set)
        val highestPriority = V5.e_2.HIGHEST
        if (set == null)
            throw NullPointerException("Null flags")
        // HIGHEST differs from DEFAULT only in its first value, 1000 instead of 30000.
        configs[highestPriority] = e6.c_2(1000L, 86400000L, set)

        val veryLowPriority = V5.e_2.VERY_LOW
        if (set == null)
            throw NullPointerException("Null flags")

        // VERY_LOW is the only entry with a flag, DEVICE_IDLE, held in an unmodifiable set.
        val set3: Set<e6.e_2.b_2> = Collections.unmodifiableSet(HashSet(Arrays.asList(e6.e_2.b_2.DEVICE_IDLE)))

        if (set3 == null)
            throw NullPointerException("Null flags")

        configs[veryLowPriority] = e6.c_2(86400000L, 86400000L, set3)

        // Only DEFAULT, HIGHEST and VERY_LOW are put, so this throws if V5.e_2 has any other
        // constant. Adding a constant means adding an entry here.
        if (configs.keys.size < V5.e_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        HashMap<Any, Any>()

        return e6.b_2(h, configs)
    }

}
