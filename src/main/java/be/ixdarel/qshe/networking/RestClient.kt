/*
 * Turns Retrofit calls into results or readable errors, either as an Observable running on the io
 * scheduler or as a suspend call on Dispatchers.IO. Both paths run the call synchronously; a
 * failed status goes through parseError, and an unknown host becomes the connection-error string.
 * parseError reads 422 bodies through RestClientUnProtected's Retrofit converter. For uploads,
 * getBodyForImage takes a MIME type from getMimeType and shrinks the photo with resizeFile before
 * wrapping it as a multipart form part. A Gson that leaves out RealmObject's own fields backs the
 * exposed converter factory.
 */
package be.ixdarel.qshe.networking

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import be.ixdarel.qshe.App
import be.ixdarel.qshe.R
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import id.zelory.compressor.Compressor
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory

class RestClient {
    companion object {

        private val TAG = "RestClient"

        /**
         * A new GsonBuilder and Gson are built on every read, so each access to factory gets its
         * own instance.
         */
        private val gson: Gson
            get() {
                val builder = GsonBuilder()
                // Skip the fields declared by RealmObject itself
                builder.setExclusionStrategies(object : ExclusionStrategy {
                    // No class is dropped outright; only fields are filtered.
                    override fun shouldSkipClass(clazz: Class<*>): Boolean {
                        return false
                    }

                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        // Fields declared in RealmObject subclasses still serialize; only those
                        // declared by RealmObject itself are skipped.
                        return f.declaringClass == RealmObject::class.java
                    }
                })
                return builder.create()
            }

        /**
         * Each read wraps a freshly built Gson in a new converter factory.
         */
        val factory: GsonConverterFactory
            get() = GsonConverterFactory.create(gson)

        /**
         * Walks the priorResponse() chain of an OkHttp response and counts the response with
         * the ones before it.
         */
        fun responseCount(lastResponse: Response?): Int {
            var response = lastResponse
            // Starts at 1 to count lastResponse itself, so a null argument also yields 1. A
            // response with two earlier responses behind it gives 3.
            var result = 1
            while (response != null) {
                response = response.priorResponse()
                if (response != null) {
                    result++
                }
            }
            return result;
        }

        /**
         * Picks the message by status code: 401, 404 and 500 use fixed string resources. Any other
         * code has its body parsed as an ApiError, and a blank ApiError is returned if that parse
         * fails.
         */
        internal fun parseError(response: retrofit2.Response<*>): ApiError {
            var error: ApiError = ApiError()

            when (response.code()) {
                401 -> error.message = App.context.resources.getString(R.string.api_error_authentication)
                404 -> error.message = App.context.resources.getString(R.string.internet_connection_error)
                422 -> {
                    try {
                        // The body is read as a generic map, so nested objects and arrays arrive
                        // as maps and lists whose toString output still carries brackets.
                        val errorConverter = RestClientUnProtected.retrofit.responseBodyConverter<HashMap<String, Any>>(HashMap::class.java, arrayOfNulls(0))
                        var foutString = ""
                        val errorMap = errorConverter.convert(response.errorBody()!!)
                        if (errorMap != null && errorMap.containsKey("errors")) {
                            // The "errors" value maps each field to its list of messages, one
                            // line a field. The brackets that list values leave behind are
                            // stripped below.
                            val fieldErrors = errorMap.get("errors") as Map<*, *>
                            var fieldErrorText = ""
                            for (key in fieldErrors.keys) {
                                if (fieldErrorText.isNotEmpty()) fieldErrorText += "\n"
                                // For example, "errors": {"email": ["is invalid"]} appends "[is
                                // invalid]", which becomes "is invalid" once the brackets are
                                // stripped.
                                fieldErrorText += fieldErrors[key]
                            }
                            error.message = fieldErrorText.replace("[", "").replace("]", "")
                        } else {
                            // Without an "errors" key, each top-level value goes on its own line.
                            // The key is added after the value only when the value contains one of
                            // the two words checked below.
                            for (key in errorMap!!.keys) {
                                val result = errorMap[key].toString()
                                if (foutString.isNotEmpty()) foutString += "\n"
                                if (result.contains("verplicht") || result.contains("required")) {
                                    foutString += result + " $key"
                                } else {
                                    foutString += result
                                }
                            }
                            error.message = foutString
                        }


                    } catch (e: Exception) {
                        // Any parse failure is logged here, and error keeps the empty message of a
                        // new ApiError.
                        Log.d(TAG, "foutje")
                        e.printStackTrace()
                    }

                }
                500 -> error.message = App.context.resources.getString(R.string.api_error_fallback)
                else -> {
                    val errorConverter = RestClientUnProtected.retrofit.responseBodyConverter<ApiError>(ApiError::class.java, arrayOfNulls(0))
                    error = try {
                        errorConverter.convert(response.errorBody()!!)!!
                    } catch (e: Exception) {
                        ApiError()
                    }

                }
            }
            return error
        }

        /**
         * Splits on commas and then on "=", so "a=1,b=2" gives {a=1, b=2}. Nothing is trimmed, so
         * "a=1, b=2" stores the key " b". A later duplicate key overwrites the earlier one.
         */
        fun jsonToMap(text: String): HashMap<String, String> {

            var map = HashMap<String, String>()

            var jsonData = text.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (item in jsonData) {
                val valuePairs = item.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                map[valuePairs[0]] = valuePairs[1]

            }

            return map
        }

        fun <T> doCall(call: Call<T>): Observable<T> {
            // fromCallable defers execute() until subscription, and subscribeOn moves that
            // blocking call off the caller's thread.
            return Observable.fromCallable {
                try {
                    val response = call.execute()
                    if (!response.isSuccessful) {
                        val error = parseError(response)
                        // The status code travels as the message of the cause, so subscribers can
                        // read it with cause.message.
                        throw Exception(error.message, Throwable(response.code().toString()))
                    }

                    response.body()!!
                }catch (e:UnknownHostException){
                    throw Exception(App.context.getString(R.string.internet_connection_error))
                }
            }.subscribeOn(Schedulers.io())
        }


        suspend fun <T> doCallCoroutines(call : Call<T>) : T {
            try {
                        // An UnknownHostException thrown inside withContext propagates to the
                        // surrounding catch. Unlike doCall, the thrown exception carries no status
                        // code.
                        return withContext(Dispatchers.IO) {
                            val response = call.execute()
                            if (!response.isSuccessful) {
                                val error = parseError(response)
                                throw Exception(error.message)
                            }
                            response.body()!!
                        }
                }catch (e:UnknownHostException) {
                    throw Exception(App.context.getString(R.string.internet_connection_error))
                }
        }

        /**
         * resizeFile switches to Dispatchers.IO itself, so only the part assembly runs on Default.
         */
        suspend fun getBodyForImage(key: String, file: File): MultipartBody.Part {
            return withContext(Dispatchers.Default) {
                val mimeType = MediaType.parse(getMimeType(file))

                val requestFile = RequestBody.create(mimeType, resizeFile(file))
                MultipartBody.Part.createFormData(key, file.name, requestFile)
            }
        }

        fun getMimeType(file: File): String? {
            var type: String? = null
            val uri = Uri.fromFile(file)
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                type = App.context.contentResolver.getType(uri)
            } else {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                // The extension is lowercased before the lookup, so "PHOTO.JPG" resolves the same
                // as "photo.jpg". An unknown extension returns null.
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase())
            }
            return type
        }

        suspend fun resizeFile(file: File): File {
            return withContext(Dispatchers.IO) {
                val options = BitmapFactory.Options()
                // Reads only the image bounds into options without allocating pixels, so large
                // photos can be measured cheaply.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.getPath(), options)
                val photoW = options.outWidth.toDouble()
                val photoH = options.outHeight.toDouble()
                val maxSize = 720.0
                var toSetHeight = 720
                var toSetWidth = 720
                // Scale the longer side down to 720 px, keeping the aspect ratio
                if (photoH > photoW) {
                    // Portrait 3000x4000 (W x H): 3000 / (4000 / 720) = 540, so the target is
                    // 540x720.
                    toSetWidth = (photoW / (photoH / maxSize)).toInt()
                } else {
                    // Landscape 4000x3000 gives a height of 540 and a width of 720. A square image
                    // also takes this branch and stays at 720x720.
                    toSetHeight = (photoH / (photoW / maxSize)).toInt()
                }


                // The File returned is Compressor's compressed output at quality 80, bounded by
                // the computed width and height.
                Compressor(App.context)
                    .setMaxHeight(toSetHeight)
                    .setMaxWidth(toSetWidth)
                    .setQuality(80)
                    .compressToFile(file)

            }
        }


    }

}
