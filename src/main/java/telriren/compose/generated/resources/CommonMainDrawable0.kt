package telriren.compose.generated.resources
