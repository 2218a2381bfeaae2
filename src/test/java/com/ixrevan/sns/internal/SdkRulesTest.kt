/*
 * Unit checks of small SDK helpers: the two log sink strategies, the OTP resend countdown text,
 * document flag detection, form field value mapping with signal name normalisation, EXIF rotation
 * of photos and the payment method list. Each test calls a helper directly with hand-made inputs.
 * It then asserts on the return value or on files left behind. runBlocking lets the suspend sink
 * calls run inside a plain JUnit test.
 */
package com.ixrevan.sns.internal

import com.ixrevan.sns.internal.features.data.model.common.FieldName
import com.ixrevan.sns.internal.features.data.model.common.FormDefinition
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentFlags
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentFlagChecker
import com.ixrevan.sns.internal.features.domain.DocumentInfo
import com.ixrevan.sns.internal.features.domain.geo.FieldValueMapper
import com.ixrevan.sns.internal.features.presentation.otp.ResendCountdownFormatter
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SignalNameFormatter
import com.ixrevan.sns.internal.log.cacher.strategy.CacheThenSendSinkStrategy
import com.ixrevan.sns.internal.log.cacher.strategy.SendThenCacheSinkStrategy
import androidx.exifinterface.media.ExifInterface
import com.ixrevan.sns.internal.features.data.model.common.PaymentMethodsInfo
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodItem
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodListBuilder
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Small rules that the SDK's screens and log sending rest on. */
@RunWith(RobolectricTestRunner::class)
class SdkRulesTest {

    @Test
    fun logValuesAreCachedOnlyWhenSendingFails() = runBlocking {
        val dir = Files.createTempDirectory("logs").toFile()
        var cached = 0
        // The fake cache counts its calls and writes file lineN on the Nth call, so file names
        // show which call wrote them. Call 1 comes from the failed send-then-cache; line2 and
        // line3 come from the two cache-then-send calls.
        val cache: suspend () -> File? = { cached++; File(dir, "line$cached").apply { writeText("x") } }

        // Send-then-cache only caches after a failed send: a sender returning true leaves the
        // counter at 0, and one returning false raises it to 1.
        SendThenCacheSinkStrategy.send("t", { true }, cache)
        assertEquals(0, cached)
        SendThenCacheSinkStrategy.send("t", { false }, cache)
        assertEquals(1, cached)

        // Cache first: the copy is dropped once the value went out, kept when it did not.
        CacheThenSendSinkStrategy.send("t", { true }, cache)
        // line2 was written before a send that succeeded, so the strategy must have deleted it.
        assertFalse(File(dir, "line2").exists())
        CacheThenSendSinkStrategy.send("t", { false }, cache)
        // line3 survives because its send returned false.
        assertTrue(File(dir, "line3").exists())
    }

    @Test
    fun resendCountdownFillsInTheTimeLeft() {
        // The template's {time} placeholder is replaced by the time left, written as
        // minutes:seconds.
        val strings = DynamicRepository.DynamicStrings(mapOf("sns_confirmation_code_resendCountdown" to "Resend in {time}"))
        // 64,200 ms is 64.2 s, shown as 1:05, so partial seconds round up to 65 rather than down
        // to 1:04.
        assertEquals("Resend in 1:05", ResendCountdownFormatter.INSTANCE.formatResendCountdown(strings, 64_200))
        // With the template key missing, or with no strings object at all, the formatter returns
        // null instead of text.
        assertNull(ResendCountdownFormatter.INSTANCE.formatResendCountdown(DynamicRepository.DynamicStrings(emptyMap()), 1000))
        assertNull(ResendCountdownFormatter.INSTANCE.formatResendCountdown(null, 1000))
    }

    @Test
    fun aDocumentIsFlaggedWhenAnyOfItsItemsIs() {
        val clean = DocumentInfo.Item("1", RemoteDocumentFlags())
        // Null items and items with null flags are skipped, and an item with default flags is
        // clean, so this list is not flagged.
        assertFalse(DocumentFlagChecker.anyItemFlagged(listOf(clean, null, DocumentInfo.Item("2", null))))
        // One item with a non-empty flag list marks the whole document.
        assertTrue(DocumentFlagChecker.anyItemFlagged(listOf(clean, DocumentInfo.Item("3", RemoteDocumentFlags(listOf("blurry"))))))
    }

    @Test
    fun formFieldsTakeTheirValuesByNameAndBlankIsNotFilled() {
        val town = FormDefinition.FieldDefinition(FieldName("town"))
        val zip = FormDefinition.FieldDefinition(FieldName("postCode"))
        val unnamed = FormDefinition.FieldDefinition(null)
        // Values are looked up by each field's name; the key "x" matches no field and is ignored.
        val values = FieldValueMapper.mapFields(listOf(town, zip, unnamed), mapOf("town" to "Graz", "postCode" to " ", "x" to 1))
        // The blank value is kept as it is, and the unnamed field gets null.
        assertEquals(listOf("Graz", " ", null), values.map { it.value })
        // isFilled is true only for a non-blank value, so the blank postCode counts as not filled.
        assertEquals(listOf(true, false, false), values.map { it.isFilled })
        // Normalisation lower-cases the words and joins them with underscores.
        assertEquals("device_model_name", SignalNameFormatter.normalizeName("Device Model Name"))
    }

    @Test
    fun photosAreTurnedThroughTheirExifOrientation() {
        val file = Files.createTempFile("photo", ".jpg").toFile()
        ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "jpg", file)
        val rotator = ImageRotator()
        // Rotations add to the stored orientation: 0+90 gives 90, then 90-180 gives -90, stored as
        // 270, then 270+720 = 990 wraps to 270.
        rotator.applyRotation(file, 90)
        assertEquals(90, ExifInterface(file).rotationDegrees)
        rotator.applyRotation(file, -180)
        assertEquals(270, ExifInterface(file).rotationDegrees)
        rotator.applyRotation(file, 720)
        assertEquals(270, ExifInterface(file).rotationDegrees)
        // A file that is no image is logged and left as it is.
        val text = Files.createTempFile("note", ".jpg").toFile().apply { writeText("no image") }
        // The rotator fails on this file; only the unchanged content is checked.
        rotator.applyRotation(text, 90)
        assertEquals("no image", text.readText())
    }

    @Test
    fun onlyAnEnabledCardIsAPaymentMethod() {
        // An enabled card option becomes one Card item carrying the option's title.
        val enabled = PaymentMethodsInfo(PaymentMethodsInfo.PaymentOptions(PaymentMethodsInfo.CardOption(true, "Bank card")))
        assertEquals(listOf(PaymentMethodItem.Card("Bank card")), PaymentMethodListBuilder.buildItems(enabled))
        val disabled = PaymentMethodsInfo(PaymentMethodsInfo.PaymentOptions(PaymentMethodsInfo.CardOption(false, "Bank card")))
        // A disabled card and null payment options both give an empty list.
        assertTrue(PaymentMethodListBuilder.buildItems(disabled).isEmpty())
        assertTrue(PaymentMethodListBuilder.buildItems(PaymentMethodsInfo(null)).isEmpty())
    }
}
