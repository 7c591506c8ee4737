/*
 * Checks how RestClient turns failed responses into error messages and how it counts a response
 * chain. Error responses are built in memory with a JSON body and passed straight to parseError;
 * message texts are compared with the app's own string resources.
 */
package be.ixdarel.qshe.networking

import be.ixdarel.qshe.App
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class RestClientTest : AppTest() {

    /**
     * Builds a Retrofit error response with a JSON body and returns only the parsed message.
     */
    private fun messageFor(code: Int, body: String = "{\"message\":\"Van de server\"}"): String =
        RestClient.parseError(Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body))).message

    private fun text(id: Int) = App.context.getString(id)

    @Test
    fun parseErrorGivesFixedTextsFor401And404And500() {
        // For 401, 404 and 500 the fixed texts replace the server's message in the body.
        assertEquals(text(R.string.api_error_authentication), messageFor(401))
        assertEquals(text(R.string.internet_connection_error), messageFor(404))
        assertEquals(text(R.string.api_error_fallback), messageFor(500))
    }

    @Test
    fun parseError422JoinsTheFieldErrorsWhenThereAreAny() {
        // With field errors, the top message is ignored and each field message becomes one line.
        assertEquals("Naam ontbreekt.", messageFor(422, "{\"message\":\"Ongeldig\",\"errors\":{\"name\":[\"Naam ontbreekt.\"]}}"))
        // Two fields give two lines joined by a newline, email's before name's.
        assertEquals("E-mail ontbreekt.\nNaam ontbreekt.", messageFor(422, "{\"errors\":{\"email\":[\"E-mail ontbreekt.\"],\"name\":[\"Naam ontbreekt.\"]}}"))
        assertEquals("Geef een e-mailadres, bv. jan@bouw.be", messageFor(422, "{\"errors\":{\"email\":[\"Geef een e-mailadres, bv. jan@bouw.be\"]}}"))
    }

    @Test
    fun parseError422WithoutErrorsNamesTheKeyOfARequiredValue() {
        assertEquals("Geen geldige waarde", messageFor(422, "{\"message\":\"Geen geldige waarde\"}"))
        // Without errors or message, the value comes first and then its key: {"email":"is
        // verplicht"} gives "is verplicht email".
        assertEquals("is verplicht email", messageFor(422, "{\"email\":\"is verplicht\"}"))
    }

    @Test
    fun responseCountCountsTheResponseAndTheOnesBeforeIt() {
        fun response(prior: okhttp3.Response?) = okhttp3.Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(401).message("").priorResponse(prior).build()
        // The count is this response plus each priorResponse behind it: none gives 1.
        assertEquals(1, RestClient.responseCount(response(null)))
        // The authenticator gives up at 2: the request was already sent again once.
        assertEquals(2, RestClient.responseCount(response(response(null))))
    }

    @Test
    fun parseErrorReadsOtherCodesFromTheBodyOrGivesAnEmptyError() {
        // For other codes the message and hint are read from the body as they stand.
        val error = RestClient.parseError(Response.error<Any>(403,
            ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"Geen toegang\",\"hint\":\"Vraag het je beheerder\"}")))
        assertEquals("Geen toegang", error.message)
        assertEquals("Vraag het je beheerder", error.hint)
        // A body that is not JSON gives an empty message.
        assertEquals("", messageFor(409, "geen json"))
    }
}
