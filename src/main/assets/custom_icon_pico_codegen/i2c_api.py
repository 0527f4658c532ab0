# Placeholder for the I2C LCD API module (LcdApi) that the exported custom icon script imports.
