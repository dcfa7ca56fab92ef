package com.bravelia.app.presentation.home;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.bravelia.app.domain.model.CompanyCard;
import com.bravelia.app.presentation.components.CompanyCardsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$4 extends Lambda
        implements Function4 {
    final List items;
    final Function1 onOpenCompany;

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma");
        // Change flags of the scope and index arguments, used to skip unchanged items
        int dirty;
        // With no caller flags for scope in bits 1-2, compare it here: 4 means changed, 2
        // unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same rule for index in bits 16-32: 32 means changed, 16 unchanged.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skip only when both arguments are unchanged: 0x93 masks 128+16+2+1, and 146 is 128+16+2.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
            }
            // The cast fails unless every element of items is a CompanyCard.
            CompanyCard card = (CompanyCard) items.get(index);
            composer.startReplaceGroup(-1285785547);
            composer.startReplaceGroup(-872759800);
            // Click handler is remembered until the callback or the card changes
            boolean invalid = composer.changed(onOpenCompany) | composer.changed(card);
            Object remembered = composer.rememberedValue();
            // Empty means nothing is stored yet, as on the first composition of this item.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new HomeScreenKt$promotionSection$1$1$1$2$1$1(onOpenCompany, card);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // The third argument is null and bit 4 of the mask marks it as defaulted for
            // PromotionCard.
            CompanyCardsKt.PromotionCard(card, onClick, null, composer, 0, 4);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    public HomeScreenKt$promotionSection$1$invoke$lambda$4$lambda$3$$inlined$items$default$4(List items,
            Function1 onOpenCompany) {
        super(4);
        this.items = items;
        this.onOpenCompany = onOpenCompany;
    }
}
