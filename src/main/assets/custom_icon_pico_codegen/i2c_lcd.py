# Placeholder for the I2C LCD driver module (I2cLcd, PCF8574 + HD44780) that the exported custom icon script imports.
