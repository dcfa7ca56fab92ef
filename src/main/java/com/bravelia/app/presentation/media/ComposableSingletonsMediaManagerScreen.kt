package com.bravelia.app.presentation.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Renders nothing in a RowScope slot. Passing this keeps the slot filled with empty content.
 */
@Composable
fun RowScope.mediaManagerScreenLambda1() {
}

/**
 * Takes no scope and emits nothing, so it can fill any plain composable slot that must stay empty.
 */
@Composable
fun mediaManagerScreenLambda2() {
}

@Composable
fun RowScope.mediaManagerScreenLambda3() {
}

@Composable
fun RowScope.mediaManagerScreenLambda4() {
}

@Composable
fun mediaManagerScreenLambda5() {
}

@Composable
fun mediaManagerScreenLambda6() {
}

@Composable
fun mediaManagerScreenLambda7() {
}

/**
 * Emits no UI for each list item. A LazyColumn or LazyRow item built from it takes no visible
 * space of its own.
 */
@Composable
fun LazyItemScope.mediaManagerScreenLambda8() {
}

@Composable
fun LazyItemScope.mediaManagerScreenLambda9() {
}

@Composable
fun mediaManagerScreenLambda10() {
}

@Composable
fun mediaManagerScreenLambda11() {
}

/**
 * Holds one shared lambda instance per slot, so every composition reuses the same object instead
 * of allocating a new lambda each time. The casts are unchecked because composableLambdaInstance
 * returns a general lambda type, not these function types.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MediaManagerScreenKt` {
    // Function3<RowScope, Composer, Integer, Unit>
    internal var lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(1689552061, false, @Composable { scope: RowScope -> scope.mediaManagerScreenLambda1() }) as (RowScope, Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(-801437692, false, @Composable { mediaManagerScreenLambda2() }) as (Composer, Int) -> Unit

    // Function3<RowScope, Composer, Integer, Unit>
    internal var lambda_3: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(-362673201, false, @Composable { scope: RowScope -> scope.mediaManagerScreenLambda3() }) as (RowScope, Composer, Int) -> Unit

    // Function3<RowScope, Composer, Integer, Unit>
    internal var lambda_4: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(-1498617647, false, @Composable { scope: RowScope -> scope.mediaManagerScreenLambda4() }) as (RowScope, Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(-1785414186, false, @Composable { mediaManagerScreenLambda5() }) as (Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(1871198134, false, @Composable { mediaManagerScreenLambda6() }) as (Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_7: (Composer, Int) -> Unit = composableLambdaInstance(-1227594121, false, @Composable { mediaManagerScreenLambda7() }) as (Composer, Int) -> Unit

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var lambda_8: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-1629563471, false, @Composable { scope: LazyItemScope -> scope.mediaManagerScreenLambda8() }) as (LazyItemScope, Composer, Int) -> Unit

    // Function3<LazyItemScope, Composer, Integer, Unit>
    internal var lambda_9: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(-2115577610, false, @Composable { scope: LazyItemScope -> scope.mediaManagerScreenLambda9() }) as (LazyItemScope, Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_10: (Composer, Int) -> Unit = composableLambdaInstance(126199529, false, @Composable { mediaManagerScreenLambda10() }) as (Composer, Int) -> Unit

    // Function2<Composer, Integer, Unit>
    internal var lambda_11: (Composer, Int) -> Unit = composableLambdaInstance(-880725102, false, @Composable { mediaManagerScreenLambda11() }) as (Composer, Int) -> Unit
}
