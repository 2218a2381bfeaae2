/*
 * Holds fixed lambdas, each built once through N0.b_2.c with its own integer key and a false flag,
 * that draw sample conversation-list content with hard-coded strings. In ConversationsListKt,
 * lambda_1 draws a NavigationToolbar titled "Acme", and lambda_3 calls a with lambda_2, which
 * supplies the "New conversation" text, as its content argument. In ConversationListCellKt, each
 * ConversationListCell lambda has a wrapper: lambda_2 hands lambda_1 to a, and lambda_4 hands
 * lambda_3 to a. Every lambda takes the same path: either it calls only composer.I(), or it runs a
 * body framed by d_2.Q and d_2.P, both guarded by d_2.H().
 */
package zendesk.ui.compose.android.conversations

import D0.k_2
import Y0.u0_2
import androidx.compose.material3.a
import androidx.compose.material3.b
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.l
import androidx.compose.runtime.b_2
import androidx.compose.runtime.d_2
import p0.u_2
import s1.f_2
import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.conversation.NavigationToolbar
import zendesk.ui.compose.android.utils.floatResources

// Shared composable lambda instances used by the conversations list and its cells.
public object ComposableSingletons {
  /**
   * Three lambdas: lambda_1 is independent, while lambda_3 reads lambda_2 when its body runs, so
   * renaming or removing lambda_2 breaks lambda_3.
   */
  public object ConversationsListKt {
    internal val lambda_1: Function2<b_2, Int, Unit> = N0.b_2.c(
      -254785436,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          // d_2.Q and the closing d_2.P sit under the same d_2.H() test, so each Q call is matched
          // by a P call at the end of the branch; the key passed to Q repeats the one given to
          // N0.b_2.c.
          if (d_2.H()) {
            d_2.Q(
              -254785436,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationsListKt.lambda-1.<anonymous> (ConversationsList.kt:119)"
            )
          }

          // k_2.b is passed alongside every k_2.a.a call in this file, here twice, to read the m()
          // and w() values for the toolbar.
          val theme: k_2 = k_2.a
          val themeStable: Int = k_2.b
          // Besides the title, the toolbar gets an empty click lambda and three null arguments.
          NavigationToolbar(
            "Acme",
            theme.a(composer, themeStable).m(),
            theme.a(composer, themeStable).w(),
            { },
            null,
            null,
            null,
            composer,
            3078,
            112
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )

    internal val lambda_2: Function3<u_2, b_2, Int, Unit> = N0.b_2.c(
      1179672983,
      false,
      { buttonScope: u_2, composer: b_2, i: Int ->
        if (i.and(0x51) == 16 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              1179672983,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationsListKt.lambda-2.<anonymous> (ConversationsList.kt:139)"
            )
          }

          // b gets the literal label and the same k_2...m() value that lambda_1 passes to
          // NavigationToolbar first; the remaining positions are nulls, zeros and false.
          b(
            "New conversation",
            null,
            k_2.a.a(composer, k_2.b).m(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            6,
            0,
            131066
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )

    internal val lambda_3: Function2<b_2, Int, Unit> = N0.b_2.c(
      -1478856281,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              -1478856281,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationsListKt.lambda-3.<anonymous> (ConversationsList.kt:127)"
            )
          }

          // a gets an empty click lambda; a modifier built by h around l, with
          // R.dimen.zuic_spacing_large read twice through f_2.a; a value from D0.b_2.a.b seeded
          // with k_2...z(); and lambda_2 as its content.
          a(
            { },
            h(
              l(
                androidx.compose.ui.b_2.a,
                f_2.a(R.dimen.zuic_spacing_large, composer, 0),
                0.0f,
                f_2.a(R.dimen.zuic_spacing_large, composer, 0),
                0.0f,
                10,
                null
              ),
              0.0f,
              1,
              null
            ),
            false,
            null,
            D0.b_2.a.b(
              k_2.a.a(composer, k_2.b).z(),
              0L,
              0L,
              0L,
              composer,
              D0.b_2.o shl 12,
              14
            ),
            null,
            null,
            null,
            null,
            lambda_2,
            composer,
            805306374,
            492
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )
  }

  /**
   * Two sample cells, lambda_1 and lambda_3, each wrapped by the lambda that follows it.
   */
  public object ConversationListCellKt {
    internal val lambda_1: Function2<b_2, Int, Unit> = N0.b_2.c(
      -1598225534,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              -1598225534,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationListCellKt.lambda-1.<anonymous> (ConversationListCell.kt:237)"
            )
          }

          val theme: k_2 = k_2.a
          val themeStable: Int = k_2.b
          // Sample cell with an empty first string, name "Mira", a short message, "Just now" and
          // 100. Two color arguments are k_2...j() itself, and the third comes from u0_2.l on that
          // j() value with the float from R.dimen.zuic_conversation_list_cell_timestamp_alpha.
          ConversationListCell(
            "",
            "Mira",
            "What can I help you with",
            "Just now",
            100,
            theme.a(composer, themeStable).j(),
            theme.a(composer, themeStable).j(),
            u0_2.l(
              theme.a(composer, themeStable).j(),
              floatResources(R.dimen.zuic_conversation_list_cell_timestamp_alpha, composer, 0),
              0.0f,
              0.0f,
              0.0f,
              14,
              null
            ),
            u0_2.b.g(),
            u0_2.b.d(),
            { },
            null,
            0.0f,
            composer,
            905997750,
            6,
            6144
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )

    internal val lambda_2: Function2<b_2, Int, Unit> = N0.b_2.c(
      2050658493,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              2050658493,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationListCellKt.lambda-2.<anonymous> (ConversationListCell.kt:236)"
            )
          }

          // Only the content slot of a is filled, with lambda_1; every other argument is null or
          // zero.
          a(
            null,
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            lambda_1,
            composer,
            12582912,
            127
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )

    internal val lambda_3: Function2<b_2, Int, Unit> = N0.b_2.c(
      -1473206488,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              -1473206488,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationListCellKt.lambda-3.<anonymous> (ConversationListCell.kt:263)"
            )
          }

          val theme: k_2 = k_2.a
          val themeStable: Int = k_2.b
          // Same call as lambda_1, except the name and message strings are far longer than in the
          // short sample.
          ConversationListCell(
            "",
            "Mira has this super long name that never will be shown",
            "What can I help you with long long long long long long long longlong long long long long long long",
            "Just now",
            100,
            theme.a(composer, themeStable).j(),
            theme.a(composer, themeStable).j(),
            u0_2.l(
              theme.a(composer, themeStable).j(),
              floatResources(R.dimen.zuic_conversation_list_cell_timestamp_alpha, composer, 0),
              0.0f,
              0.0f,
              0.0f,
              14,
              null
            ),
            u0_2.b.g(),
            u0_2.b.d(),
            { },
            null,
            0.0f,
            composer,
            905997750,
            6,
            6144
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )

    internal val lambda_4: Function2<b_2, Int, Unit> = N0.b_2.c(
      839184675,
      false,
      { composer: b_2, i: Int ->
        if (i.and(0xb) == 2 && composer.j()) {
          composer.I()
        } else {
          if (d_2.H()) {
            d_2.Q(
              839184675,
              i,
              -1,
              "zendesk.ui.compose.android.conversations.ComposableSingletons\$ConversationListCellKt.lambda-4.<anonymous> (ConversationListCell.kt:262)"
            )
          }

          // Mirrors lambda_2, but wraps lambda_3 instead of lambda_1.
          a(
            null,
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            lambda_3,
            composer,
            12582912,
            127
          )
          if (d_2.H()) {
            d_2.P()
          }
        }
        Unit
      }
    )
  }
}
