/*
 * Shows the onboarding flow by turning each OnboardingUiState from the view model into one content
 * composable. User actions call back into the view model (onLocationPermissionResult,
 * startManualSelection, selectState, confirmCity), and each new state it emits recomposes the
 * screen. The coarse location permission is tracked with Accompanist; a grant reaches the view
 * model either straight from the Allow button or through the effect keyed on permission status.
 * Reaching Done triggers onFinished.
 */
package com.bravelia.app.presentation.onboarding

import android.Manifest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.bravelia.app.R
import com.bravelia.app.domain.model.City
import com.bravelia.app.domain.model.State

@Composable
fun OnboardingScreen(
    onFinished: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    // Collecting as state makes every emission from the view model recompose the screen with the
    // new state.
    val uiState by viewModel.uiState.collectAsState()
    val locationPermission = rememberPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION)

    // Keyed on uiState, so the effect restarts on each state change and calls onFinished once for
    // each new Done value; the Done branch below draws nothing.
    LaunchedEffect(uiState) {
        if (uiState is OnboardingUiState.Done) {
            onFinished()
        }
    }

    // Runs on first composition and again whenever the permission status changes, such as after
    // the system dialog. It reports only a grant, and only while the state is still AskPermission,
    // so a grant that arrives after the user chose manual selection is ignored. A denial reports
    // nothing, and the user stays on the permission prompt.
    LaunchedEffect(locationPermission.status) {
        if (locationPermission.status.isGranted && uiState is OnboardingUiState.AskPermission) {
            viewModel.onLocationPermissionResult(granted = true)
        }
    }

    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Binding the state to a local val lets each branch smart-cast it and read the fields
            // of that one state.
            when (val state = uiState) {
                is OnboardingUiState.AskPermission -> {
                    // When the permission is already granted, the system dialog is skipped.
                    // Otherwise the dialog result comes back through the status effect above and
                    // is not handled here.
                    AskPermissionContent(
                        onAllowClick = {
                            if (locationPermission.status.isGranted) {
                                viewModel.onLocationPermissionResult(granted = true)
                            } else {
                                locationPermission.launchPermissionRequest()
                            }
                        },
                        onSkipClick = viewModel::startManualSelection,
                    )
                }

                is OnboardingUiState.DetectingCity -> {
                    LoadingContent()
                }

                is OnboardingUiState.ConfirmDetectedCity -> {
                    // Confirm passes back the detected city together with its UF; choosing another
                    // city switches to manual selection.
                    ConfirmDetectedCityContent(
                        city = state.city,
                        stateUf = state.stateUf,
                        onConfirm = { viewModel.confirmCity(state.city, state.stateUf) },
                        onChooseAnother = viewModel::startManualSelection,
                    )
                }

                is OnboardingUiState.ChooseState -> {
                    ChooseStateContent(
                        loading = state.loading,
                        states = state.states,
                        onStateSelected = viewModel::selectState,
                    )
                }

                is OnboardingUiState.ChooseCity -> {
                    // The UF comes from the state picked on the previous step, which is carried
                    // inside the ChooseCity state.
                    ChooseCityContent(
                        loading = state.loading,
                        cities = state.cities,
                        onCitySelected = { city -> viewModel.confirmCity(city, state.state.uf) },
                    )
                }

                is OnboardingUiState.Done -> Unit
            }
        }
    }
}

/**
 * Fixed-height gap between the stacked elements of the parent Column.
 */
@Composable
private fun VerticalSpace(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

@Composable
private fun AskPermissionContent(
    onAllowClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // These elements are emitted straight into the caller's Column, so their order in the code is
    // their order on screen.
    Text(
        text = stringResource(R.string.onboarding_location_title),
        style = MaterialTheme.typography.headlineSmall,
    )
    VerticalSpace(16.dp)
    Text(stringResource(R.string.onboarding_location_permission_rationale))
    VerticalSpace(24.dp)
    Button(onClick = onAllowClick) {
        Text(stringResource(R.string.onboarding_allow_location))
    }
    VerticalSpace(8.dp)
    TextButton(onClick = onSkipClick) {
        Text(stringResource(R.string.onboarding_skip))
    }
}

@Composable
private fun LoadingContent() {
    // Fills the available space and places the spinner at the top, centred horizontally. It is
    // used for city detection and while the state or city lists load.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ConfirmDetectedCityContent(
    city: City,
    stateUf: String,
    onConfirm: () -> Unit,
    onChooseAnother: () -> Unit,
) {
    // The format string takes two arguments: the city name, then the state UF.
    Text(
        text = stringResource(
            R.string.onboarding_detected_city,
            city.name,
            stateUf,
        ),
        style = MaterialTheme.typography.headlineSmall,
    )
    VerticalSpace(24.dp)
    Button(onClick = onConfirm) {
        Text(stringResource(R.string.onboarding_confirm_city))
    }
    VerticalSpace(8.dp)
    TextButton(onClick = onChooseAnother) {
        Text(stringResource(R.string.onboarding_choose_city_manually))
    }
}

@Composable
private fun ChooseStateContent(
    loading: Boolean,
    states: List<State>,
    onStateSelected: (State) -> Unit,
) {
    // While loading, only the spinner is shown; the early return skips the list.
    if (loading) {
        LoadingContent()
        return
    }

    LazyColumn {
        // Each row is plain clickable text. With no keys given, rows are identified by their
        // position in the list.
        items(states) { state ->
            Text(
                text = state.name,
                modifier = Modifier.clickable { onStateSelected(state) },
            )
        }
    }
}

@Composable
private fun ChooseCityContent(
    loading: Boolean,
    cities: List<City>,
    onCitySelected: (City) -> Unit,
) {
    // Same loading handling as the state list: the spinner replaces the list until loading is
    // false.
    if (loading) {
        LoadingContent()
        return
    }

    LazyColumn {
        items(cities) { city ->
            Text(
                text = city.name,
                modifier = Modifier.clickable { onCitySelected(city) },
            )
        }
    }
}
