/*
 * Models ad platforms as a fixed set of named constants that compare by name and appear in JSON as
 * their short name strings. The companion holds the instances, and findByName maps an incoming
 * string to one of them. The nested adapter, tied to the class by JsonAdapter, calls findByName
 * when Gson reads and writes the plain name when Gson writes.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import java.util.Locale

@JsonAdapter(AdPlatform.AdPlatformTypeAdapter::class)
@Keep
class AdPlatform private constructor(
    val name: String,
) : Serializable {

    /**
     * Two platforms are equal when their classes and names match, so a copy made by Java
     * deserialization still equals its companion constant and is found in a Set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdPlatform
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {
        @JvmStatic
        val AdMob = AdPlatform("ADMOB")

        @JvmStatic
        val Amazon = AdPlatform("AMZ")

        @JvmStatic
        val Facebook = AdPlatform("FB")

        @JvmStatic
        val IronSource = AdPlatform("ULP")

        @JvmStatic
        val MAX = AdPlatform("MAX")

        @JvmStatic
        val TradPlus = AdPlatform("TP")

        @JvmStatic
        val Pangle = AdPlatform("PG")

        @JvmStatic
        val Invalid = AdPlatform("INVALID")

        @JvmStatic
        val Test = AdPlatform("TEST")

        // Case-insensitive lookup; only these platforms can be resolved by name
        fun findByName(name: String): AdPlatform {
            // Uppercasing with Locale.ROOT keeps matching the same on every device locale: "admob"
            // and "AdMob" both give AdMob, while "tp" and "pg" reach the else branch and throw.
            return when(name.uppercase(Locale.ROOT)) {
                AdMob.name -> AdMob
                Amazon.name -> Amazon
                Facebook.name -> Facebook
                IronSource.name -> IronSource
                MAX.name -> MAX
                Test.name -> Test
                else -> throw IllegalArgumentException("Invalid Ad Platform name")
            }
        }
    }

    @Keep
    class AdPlatformTypeAdapter: TypeAdapter<AdPlatform>() {
        @Throws(IOException::class)
        override fun read(`in`: JsonReader): AdPlatform? {
            if (`in`.peek() == JsonToken.NULL) {
                `in`.nextNull();
                return null;
            }
            // A string that findByName does not know makes this read throw
            // IllegalArgumentException instead of returning null.
            return AdPlatform.findByName(`in`.nextString());
        }

        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: AdPlatform?) {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.name);
            }
        }

    }
}
