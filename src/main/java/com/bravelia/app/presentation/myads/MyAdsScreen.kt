package com.bravelia.app.presentation.myads

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bravelia.app.presentation.theme.backgroundDeep
import com.bravelia.app.presentation.theme.surfaceCard
import com.bravelia.app.presentation.theme.tealPrimary
import com.bravelia.app.presentation.theme.textPrimary
import com.bravelia.app.presentation.theme.textSecondary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyAdsScreen(
    onCompanyClick: (String) -> Unit,
    onCompanyWizard: () -> Unit,
    viewModel: MyAdsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()

    // Runs each time the screen comes back into composition (e.g. back from a dashboard), so the
    // list is refreshed while the companies already shown stay visible.
    LaunchedEffect(Unit) { viewModel.load() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Meus Anúncios", color = textPrimary) },
                actions = { TextButton(onClick = onCompanyWizard) { Text("Criar", color = tealPrimary) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDeep),
            )
        },
        containerColor = backgroundDeep,
    ) { padding ->
        when (val state = uiState) {
            is MyAdsUiState.Loading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = tealPrimary)
            }
            is MyAdsUiState.Error -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Não foi possível carregar seus anúncios.", color = textSecondary)
                    TextButton(onClick = viewModel::load) { Text("Tentar novamente", color = tealPrimary) }
                }
            }
            is MyAdsUiState.Ready -> if (state.companies.isEmpty()) {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Você ainda não anunciou nenhuma empresa.", color = textSecondary)
                        TextButton(onClick = onCompanyWizard) { Text("Criar anúncio", color = tealPrimary) }
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(state.companies, key = { it.id }) { company ->
                        Card(
                            modifier = Modifier.fillMaxWidth().clickable { onCompanyClick(company.id) },
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = surfaceCard),
                        ) {
                            ListItem(
                                headlineContent = { Text(company.name, color = textPrimary) },
                                leadingContent = { Icon(Icons.Filled.Storefront, contentDescription = null, tint = tealPrimary) },
                                colors = ListItemDefaults.colors(containerColor = surfaceCard),
                            )
                        }
                    }
                }
            }
        }
    }
}
