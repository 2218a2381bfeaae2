/*
 * Supplies a carousel item count on demand. The index fixed at construction picks one of three
 * CarouselViewKt count functions, each applied to the same stored scope, and the int result is
 * boxed into the returned Object.
 */
package expo.modules.ui;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function0;

public final class CarouselSupplier implements Function0 {
    // Selects which carousel item count this supplier returns.
    public final int $itemIndex;
    public final FunctionalComposableScope $this_Content;

    public CarouselSupplier(FunctionalComposableScope functionalComposableScope, int i) {
        this.$itemIndex = i;
        this.$this_Content = functionalComposableScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int count;
        int i = this.$itemIndex;
        FunctionalComposableScope functionalComposableScope = this.$this_Content;
        // Index 0 gives the multi-browse count and 1 the uncontained count; any other value,
        // including negatives, falls to the general carouselItemCount.
        switch (i) {
            case 0:
                count = CarouselViewKt.multiBrowseCarouselItemCount(functionalComposableScope);
                break;
            case 1:
                count = CarouselViewKt.uncontainedCarouselItemCount(functionalComposableScope);
                break;
            default:
                count = CarouselViewKt.carouselItemCount(functionalComposableScope);
                break;
        }
        return count;
    }
}
