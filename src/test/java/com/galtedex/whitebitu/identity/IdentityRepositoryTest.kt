/*
 * Checks that IdentityRepository keeps at most one object per class. Adding a second
 * WidgetThemeDto replaces the first, the stored row holds the latest object as JSON, and remove
 * makes get return null again. Adding a String, whose class has no identity, must throw
 * IllegalArgumentException.
 */
package com.galtedex.whitebitu.identity

import com.galtedex.ui.widget.models.WidgetThemeDto
import com.galtedex.ui.widget.models.WidgetThemeEntity
import identity.IdentityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Objects are kept in the identity database under their class's @Identity uuid. */
@RunWith(RobolectricTestRunner::class)
class IdentityRepositoryTest {
    @Test
    fun keepsOneObjectPerAnnotatedClass() {
        val app = RuntimeEnvironment.getApplication()
        val repository = IdentityRepository.getInstance(app)
        // Starting from an empty state means the replacement checked below cannot come from an
        // earlier row.
        assertNull(repository.get(WidgetThemeDto::class.java))

        repository.add(WidgetThemeDto(mutableListOf(WidgetThemeEntity(1, true))))
        repository.add(WidgetThemeDto(mutableListOf(WidgetThemeEntity(2, false))))

        assertEquals(2, repository.get(WidgetThemeDto::class.java)!!.widgetsTheme.single().widgetId)
        // Reading the row by key straight from the DAO bypasses the repository, so the stored JSON
        // text itself is checked, field order included.
        val row = AppDatabase.getInstance(app).getIdentityDao().get("ff60333f-d96b-4892-9b8f-0587b24ef3f8")
        assertEquals("""{"widgetsTheme":[{"widgetId":2,"isDarkTheme":false}]}""", row!!.value)

        repository.remove(WidgetThemeDto::class.java)
        assertNull(repository.get(WidgetThemeDto::class.java))
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAClassWithoutIdentity() {
        // The test fails if add returns normally.
        IdentityRepository.getInstance(RuntimeEnvironment.getApplication()).add("no identity")
    }
}
